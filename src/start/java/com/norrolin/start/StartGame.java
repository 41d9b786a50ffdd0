/*
 * Runs Screen.start on the game's menu activity with a landscape 800 x 480 dp configuration and
 * native graphics, so the saved game-menu.png holds real drawn pixels.
 */
package com.norrolin.start;

import com.norrolin.pikachu_android.ActivityGameMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game's launcher activity under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartGame {
	@Test
	public void start() throws Exception {
		Screen.start(ActivityGameMenu.class, "game-menu.png");
	}
}
