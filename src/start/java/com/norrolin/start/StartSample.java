/*
 * Runs Screen.start on the sample's MainActivity under Robolectric's default configuration, with
 * native graphics so sample-screen.png holds real drawn pixels.
 */
package com.norrolin.start;

import com.norrolin.ppclinkads.sample.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the ad code's sample screen under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSample {
	@Test
	public void start() throws Exception {
		Screen.start(MainActivity.class, "sample-screen.png");
	}
}
