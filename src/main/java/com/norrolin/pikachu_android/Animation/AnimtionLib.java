package com.norrolin.pikachu_android.Animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Text animations for the score texts. Call on the UI thread.
 */
public class AnimtionLib {

	/**
	 * Counts the text up from one score to the other in 1000 ms, shown as five digits ("%05d") like
	 * every other score text.
	 */
	public static void animateTextView(int from, int to, final TextView textView) {
		textView.setText(String.format("%05d", from));
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setText(String.format("%05d", (Integer) animation.getAnimatedValue()));
			}
		});
		animator.start();
	}

	/**
	 * Fades the text colour from one colour to the other in 300 ms.
	 */
	public static void translateTextColor(int fromColor, int toColor, final TextView textView) {
		ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setTextColor((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
