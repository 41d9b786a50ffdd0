package com.norrolin.pikachu_android;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Starts the game screen as Android does and drives its board by taps. */
public final class GameTestSupport {
	private GameTestSupport() {
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Resets what the game keeps in static fields between screens and gives sounds a media info. */
	static void resetGame(boolean soundOn) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		prefs().edit().clear().putBoolean("savesound", soundOn).commit();
		GameConfig.isSoundOn = soundOn;
		GameConfig.backgroundType = 1;
		DrawView.canSelect = true;
		MainActivity.isHint = false;
		MainActivity.isShowAds = false;
		MainActivity.PAUSE_COUNT = 0;
	}

	static ActivityController<MainActivity> startGame() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle(0);
		return controller;
	}

	static void idle(long seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	static DrawView board(MainActivity activity) {
		for (int i = 0; i < activity.mapview.getChildCount(); i++)
			if (activity.mapview.getChildAt(i) instanceof DrawView)
				return (DrawView) activity.mapview.getChildAt(i);
		throw new AssertionError("no board on the game screen");
	}

	/** An empty board of the current size; cells[row - 1][column - 1] holds an image index or -1. */
	static int[][] emptyCells() {
		int[][] cells = new int[DrawView.GameHight][DrawView.GameWidth];
		for (int[] row : cells)
			Arrays.fill(row, -1);
		return cells;
	}

	/** Deals the cells through the game's own save-and-restore string, as a reopened game does. */
	static void deal(DrawView board, int[][] cells) {
		StringBuilder map = new StringBuilder();
		for (int[] row : cells)
			for (int cell : row)
				map.append(cell).append(' ');
		prefs().edit().putString(DrawView.SAVE_MAP_PLAY, map.toString()).commit();
		board.NewGame();
	}

	/** Deals a board that holds only a pair of image 0 at (1, 1) and (1, 2). */
	static void dealOnePair(DrawView board) {
		int[][] cells = emptyCells();
		cells[0][0] = 0;
		cells[0][1] = 0;
		deal(board, cells);
	}

	/** Taps the centre of matrix cell (row, column), both 1-based. */
	static void tap(DrawView board, int row, int column) {
		float x = DrawView.width - (DrawView.GameWidth + 1 - column) * DrawView.CardSizeW - DrawView.marginRight
				+ DrawView.CardSizeW / 2f;
		float y = DrawView.CardSizeH * (row - 1) + DrawView.CardSizeH / 2f;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Waits for the worker thread that removes a joined pair, then runs what it posted. */
	static void awaitRemoval(DrawView board) throws InterruptedException {
		for (int i = 0; i < 50 && !DrawView.canSelect; i++)
			Thread.sleep(50);
		Thread.sleep(100);
		idle(0);
	}

	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
