package com.norrolin.pikachu_android;

/**
 * Settings shared by the menu and the game screen. ActivityGameMenu loads both from the
 * preferences (savesound, savebg) on start, and the screens write them back when they change.
 */
public class GameConfig {
	/**
	 * Whether click, combo, tick and start sounds play.
	 */
	public static boolean isSoundOn = true;
	/**
	 * 1 or 2; picks the theme's bg_play_, bg_card_ and focus_ drawables.
	 */
	public static int backgroundType = 1;
}
