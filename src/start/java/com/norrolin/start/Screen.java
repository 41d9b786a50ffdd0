/*
 * start builds and fully sets up the activity, runs its main looper, then passes the decor view to
 * print, which walks the visible tree depth first, and draws the same tree into a bitmap. The
 * bitmap takes the decor view's laid-out size, so setup and idling must come first; the target
 * directory must already exist or opening the file throws.
 */
package com.norrolin.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: gives MediaPlayer a media info for the app's sounds, launches an
 * activity the way Android does, lets its looper run, prints what the screen shows and saves a
 * screenshot under target/.
 */
final class Screen {
	private Screen() {
	}

	static <T extends Activity> T start(Class<T> activityClass, String screenshot) throws Exception {
		// Every data source is reported as a 200 ms sound with no preparation delay, so players
		// the app creates can be prepared under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activityClass.getName() + ":");
		print(root, "  ");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", screenshot);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot saved: " + file.getAbsolutePath());
		return activity;
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Resource ids carry a package byte above 0xffffff; smaller ids, such as generated view
		// ids, have no entry name and print no id.
		String id = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Views with neither a named id nor text print nothing, but their children are still
		// visited.
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + " " + view.getWidth()
					+ "x" + view.getHeight());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
