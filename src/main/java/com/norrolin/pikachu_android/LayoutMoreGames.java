/*
 * Builds, in the constructor, a close button pinned top right and, only when NotificationsHelper
 * returns notifications, a scrolling column with one 120 dp image row per notification placed
 * below that button. A tap on a row passes that notification's URL to openLink, which starts an
 * ACTION_VIEW intent from the context given to the constructor. The close button calls close,
 * which detaches the overlay from whatever parent holds it. Every size goes through dp, so spacing
 * scales with screen density.
 */
package com.norrolin.pikachu_android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrolin.ppclinkads.sample.android.Notifications.Notification;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.somestudio.games.picachu.R;

import java.util.List;

/**
 * Full-screen overlay listing the promoted apps held by the ad code's notifications, one image
 * each; tapping an image opens the app's link. The close control removes the overlay. With no
 * promoted apps only the close control is shown. The overlay takes every touch, so the screen
 * below it cannot be used while it is open.
 */
public class LayoutMoreGames extends RelativeLayout {
	/**
	 * Given to the close button so the scroll list can be placed BELOW it; it only has to be
	 * unique among this layout's own children.
	 */
	private static final int ID_CLOSE = 1;

	/**
	 * Kept for openLink, which starts the link's activity from the same context the overlay was
	 * built with.
	 */
	private final Context context;

	public LayoutMoreGames(Context context) {
		super(context);
		this.context = context;

		// Alpha 0xCC keeps the screen below faintly visible; setClickable makes this layout
		// consume taps that no child handles, which stops them reaching the views underneath.
		setBackgroundColor(0xCC000000);
		setClickable(true);

		TextView btnClose = new TextView(context);
		btnClose.setId(ID_CLOSE);
		btnClose.setText(R.string.more_games_close);
		btnClose.setTextColor(Color.WHITE);
		btnClose.setTypeface(Typeface.DEFAULT_BOLD);
		btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setPadding(dp(16), dp(8), dp(16), dp(8));
		// The rounded red shape is drawn in code, so the button needs no drawable resource.
		GradientDrawable closeShape = new GradientDrawable();
		closeShape.setColor(0xFFD32F2F);
		closeShape.setCornerRadius(dp(8));
		btnClose.setBackgroundDrawable(closeShape);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.setMargins(dp(8), dp(8), dp(8), dp(8));
		addView(btnClose, closeParams);

		// The close button is already added at this point, so a null or empty list still leaves a
		// way out, and returning skips building the list and scroll views.
		List<Notification> notifications = NotificationsHelper.getInstance().getNotifications();
		if (notifications == null || notifications.isEmpty()) return;

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setGravity(Gravity.CENTER_HORIZONTAL);

		// Each pass captures its own final notification, so every row opens the URL of the
		// notification it was built from.
		for (final Notification notification : notifications) {
			ImageView imgApp = new ImageView(context);
			imgApp.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgApp.setAdjustViewBounds(true);
			// The loader is set up by ActivityGameMenu; an image that cannot be loaded leaves its
			// row empty but still tappable.
			if (ImageLoader.getInstance().isInited() && notification.getAdImage() != null) {
				ImageLoader.getInstance().displayImage(notification.getAdImage(), imgApp);
			}
			imgApp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openLink(notification.getURL());
				}
			});
			// Rows are full width and a fixed 120 dp tall; FIT_CENTER scales the image to fit
			// inside that box while keeping its aspect ratio.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(120));
			itemParams.setMargins(0, dp(4), 0, dp(4));
			list.addView(imgApp, itemParams);
		}

		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(list, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// BELOW ID_CLOSE starts the list under the close button, and the 48 dp side margins narrow
		// it so the dark background frames it.
		scrollParams.addRule(RelativeLayout.BELOW, ID_CLOSE);
		scrollParams.setMargins(dp(48), 0, dp(48), dp(8));
		addView(scrollView, scrollParams);
	}

	/**
	 * Null or empty URLs are ignored; a URL with no activity to handle it throws
	 * ActivityNotFoundException, which is caught and printed, so the tap does nothing instead of
	 * crashing.
	 */
	private void openLink(String url) {
		if (url == null || url.length() == 0) return;
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the overlay only while it still has a parent, so a second tap after removal does
	 * nothing.
	 */
	private void close() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}

	/**
	 * Converts dp to whole pixels for this screen; for example dp(8) at a density of 2.0 gives 16,
	 * and the cast drops any fraction.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
