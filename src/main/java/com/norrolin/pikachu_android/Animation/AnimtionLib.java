package com.norrolin.pikachu_android.Animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Text animations for the score texts. Call on the UI thread. A new animation on a TextView
 * cancels the one of the same kind still running on it, so an older count never overwrites a
 * newer one.
 */
public class AnimtionLib {
	private static final Map<TextView, ValueAnimator> textAnimators = new WeakHashMap<TextView, ValueAnimator>();
	private static final Map<TextView, ValueAnimator> colorAnimators = new WeakHashMap<TextView, ValueAnimator>();

	/**
	 * Counts the text from one score to the other, shown as five digits ("%05d") like every other
	 * score text. The count takes longer for bigger steps, from 300 ms up to 1500 ms.
	 */
	public static void animateTextView(int from, final int to, final TextView textView) {
		cancel(textAnimators, textView);
		textView.setText(String.format("%05d", from));
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(Math.min(1500, 300 + Math.abs(to - from) * 20L));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setText(String.format("%05d", (Integer) animation.getAnimatedValue()));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) textView.setText(String.format("%05d", to));
			}
		});
		textAnimators.put(textView, animator);
		animator.start();
	}

	/**
	 * Fades the text colour from one colour to the other in 300 ms.
	 */
	public static void translateTextColor(int fromColor, final int toColor, final TextView textView) {
		cancel(colorAnimators, textView);
		ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setTextColor((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) textView.setTextColor(toColor);
			}
		});
		colorAnimators.put(textView, animator);
		animator.start();
	}

	private static void cancel(Map<TextView, ValueAnimator> animators, TextView textView) {
		ValueAnimator running = animators.remove(textView);
		if (running != null) {
			running.cancel();
		}
	}
}
