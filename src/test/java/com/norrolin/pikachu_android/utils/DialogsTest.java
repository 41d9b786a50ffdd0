/*
 * Tests for two dialogs shown over a plain activity. AdDialog shows a given bitmap; tapping it
 * starts a VIEW intent for its link and closes it, and the close button only closes it. TestDialog
 * writes its text fields into GlobalTest's static fields when OK is pressed, skipping values it
 * does not accept.
 */
package com.norrolin.pikachu_android.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.somestudio.games.picachu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad dialog and the test settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * A bare activity built through its lifecycle owns the dialogs, and its shadow records the
	 * activities they start.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void adDialogShowsTheBitmapAndItsTapOpensTheLinkAndCloses() {
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		AdDialog dialog = new AdDialog(activity, bitmap, "http://127.0.0.1/app");
		dialog.show();
		ImageView image = dialog.findViewById(R.id.imgAd);
		assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

		image.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/app", opened.getDataString());
		assertFalse(dialog.isShowing());

		dialog.show();
		dialog.findViewById(R.id.btnClose).performClick();
		assertFalse(dialog.isShowing());
		// Closing with the button starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With no app that can open the link, the tap still just closes the dialog.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.show();
		image.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void testDialogAppliesOnlyAcceptedValuesAndEmptyFieldsLeaveThem() {
		// The starting values are distinct, so each assertion shows whether that field changed.
		GlobalTest.TIME_IN_GAME = 360;
		GlobalTest.LEVEL = 7;
		GlobalTest.SO_CAP = 4;
		TestDialog dialog = new TestDialog(activity);
		dialog.show();
		((EditText) dialog.findViewById(R.id.etTime)).setText("0");
		((EditText) dialog.findViewById(R.id.etLevel)).setText("0");
		// A time of 0 is rejected and TIME_IN_GAME keeps 360, while a level of 0 is accepted.
		// SO_CAP, whose field was not set, keeps 4.
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(360, GlobalTest.TIME_IN_GAME);
		assertEquals(0, GlobalTest.LEVEL);
		assertEquals(4, GlobalTest.SO_CAP);
		assertFalse(dialog.isShowing());

		// The same dialog can be shown again after OK has closed it.
		dialog.show();
		((EditText) dialog.findViewById(R.id.etTime)).setText("90");
		((EditText) dialog.findViewById(R.id.etLevel)).setText("");
		((EditText) dialog.findViewById(R.id.etSoCap)).setText("6");
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(90, GlobalTest.TIME_IN_GAME);
		// An empty level field leaves LEVEL at 0, while the time of 90 and the cap of 6 are
		// applied.
		assertEquals(0, GlobalTest.LEVEL);
		assertEquals(6, GlobalTest.SO_CAP);
	}
}
