package com.norrolin.pikachu_android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.somestudio.games.picachu.R;

/**
 * Overlay that announces the level over the board. MainActivity adds it and removes it two
 * seconds later. It takes no touches, so the board stays playable below it.
 */
public class LayoutLevel extends RelativeLayout {

	public LayoutLevel(Context context, int level) {
		super(context);

		TextView tvLevel = new TextView(context);
		tvLevel.setText(context.getString(R.string.layout_level_text, level));
		tvLevel.setTextColor(Color.WHITE);
		tvLevel.setTypeface(Typeface.DEFAULT_BOLD);
		tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
		tvLevel.setGravity(Gravity.CENTER);
		tvLevel.setShadowLayer(4, 2, 2, Color.BLACK);
		// A dark band behind the text keeps it readable over any card or background colour.
		tvLevel.setBackgroundColor(0x99000000);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		tvLevel.setPadding(padding * 2, padding, padding * 2, padding);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(tvLevel, params);
	}
}
