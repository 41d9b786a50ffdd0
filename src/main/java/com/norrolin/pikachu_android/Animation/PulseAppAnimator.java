package com.norrolin.pikachu_android.Animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Pulses the view's scale once: up to 1.2 and back to 1, for YoYo.with(new PulseAppAnimator()).
 */
public class PulseAppAnimator extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleX", 1, 1.2f, 1),
				ObjectAnimator.ofFloat(target, "scaleY", 1, 1.2f, 1)
		);
	}
}
