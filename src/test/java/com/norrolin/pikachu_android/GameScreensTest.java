/*
 * Checks the game screen's timer, pause and game-over panels, and sound and background switches,
 * driving MainActivity through clicks, lifecycle calls and simulated time. setUp resets the saved
 * game and opens a fresh game, and the tests read both the live static fields and the preferences
 * to check that each change was also stored. The progress bar counts down from about 1000 over
 * TIME_IN_ROUND.
 */
package com.norrolin.pikachu_android;

import static com.norrolin.pikachu_android.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.somestudio.games.picachu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

/** Round timer, pause menu, game over, sound and background switches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScreensTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private DrawView board;

	@Before
	public void setUp() {
		resetGame(false);
		controller = startGame();
		activity = controller.get();
		board = board(activity);
	}

	private View decor() {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void timeOutCostsALifeAndDealsANewBoard() {
		dealOnePair(board);
		AtomicInteger sounds = new AtomicInteger();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
		// Five seconds before the round ends the bar is nearly empty; ten more run it out.
		idle(MainActivity.TIME_IN_ROUND / 1000 - 5);
		assertTrue(((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() < 20);

		idle(10);

		// Sound was not switched on, so the timeout plays nothing; it costs a life, saves it and
		// deals a full board with a refilled bar.
		assertEquals(0, sounds.get());
		assertEquals(2, DrawView.mLife);
		assertEquals(2, prefs().getInt(DrawView.SAVE_LIFE, 0));
		assertEquals(DrawView.GameWidth * DrawView.GameHight, board.RemainingCount);
		assertTrue(((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() > 980);
	}

	@Test
	public void lastTenSecondsTickAndTimeOutOnLastLifeEndsTheGame() {
		GameConfig.isSoundOn = true;
		prefs().edit().putInt(DrawView.SAVE_LIFE, 1).commit();
		dealOnePair(board);
		AtomicInteger created = new AtomicInteger();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.incrementAndGet());
		// From 12 s before the end, 14 s cover the last ten seconds, which tick about once a
		// second, and the timeout on the only life opens game over.
		idle(MainActivity.TIME_IN_ROUND / 1000 - 12);
		int beforeLastTen = created.get();
		idle(14);

		assertTrue(created.get() - beforeLastTen >= 9);
		TextView best = decor().findViewById(R.id.game_over_tvbestscore);
		assertNotNull(best);
		assertFalse(activity.isOnGame);
	}

	@Test
	public void pauseMenuResumesReplaysAndAsksBeforeHome() {
		activity.findViewById(R.id.pikachu_btnBoom).performClick();
		View play = decor().findViewById(R.id.game_menu_btnplay);
		assertNotNull(play);
		assertTrue(activity.isGamePause);
		// While paused the bar holds still through 30 s.
		int paused = ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress();
		idle(30);
		assertEquals(paused, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());

		play.performClick();
		idle(2);
		assertFalse(activity.isGamePause);
		assertNull(decor().findViewById(R.id.game_menu_btnplay));
		idle(30);
		assertTrue(((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() < paused);

		// Back during play reopens the pause menu; its home button asks in a dialog first, and
		// confirming finishes the activity, empties the saved map, sets changeTheme and drops the
		// saved progress.
		activity.onBackPressed();
		assertNotNull(decor().findViewById(R.id.game_menu_btnplay));
		decor().findViewById(R.id.game_menu_btngamecenter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		assertEquals("", prefs().getString(DrawView.SAVE_MAP_PLAY, "x"));
		assertTrue(prefs().getBoolean("changeTheme", false));
		assertFalse(prefs().contains(MainActivity.SAVE_PROGRESS));
	}

	@Test
	public void savedGameReopenedFromTheMenuKeepsItsTimerStillUntilPlay() {
		dealOnePair(board);
		// The game is destroyed and reopened from the menu's intent with a saved bar of 20, which
		// reads 25 and holds still for 30 s; after play, 20 s run it out and cost a life.
		controller.pause().stop().destroy();
		prefs().edit().putBoolean("changeTheme", false).putInt(MainActivity.SAVE_PROGRESS, 20).commit();
		ActivityGameMenu menu = Robolectric.buildActivity(ActivityGameMenu.class).setup().get();
		activity = Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		idle(30);
		assertEquals(25, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
		assertEquals(3, DrawView.mLife);

		decor().findViewById(R.id.game_menu_btnplay).performClick();
		idle(20);
		assertEquals(2, DrawView.mLife);
	}

	@Test
	public void returningToTheAppPausesExceptRightAfterAnAdClosed() {
		// Set by an interstitial's close callback, as after a cleared level.
		MainActivity.isShowAds = true;
		// The first return after an ad stays in play; the second shows the pause menu.
		controller.pause().resume();
		assertNull(decor().findViewById(R.id.game_menu_btnplay));
		assertFalse(activity.isGamePause);

		controller.pause().resume();
		assertNotNull(decor().findViewById(R.id.game_menu_btnplay));
		assertTrue(activity.isGamePause);
	}

	@Test
	public void pauseMenuReplayDealsANewGame() {
		// Replay from the pause menu drops the stored score 40 and level 3 and closes the menu.
		prefs().edit().putInt(DrawView.SAVE_CURRENT_SCORE, 40).putInt(DrawView.SAVE_LEVEL_PLAY, 3).commit();
		dealOnePair(board);
		activity.findViewById(R.id.pikachu_btnBoom).performClick();

		decor().findViewById(R.id.game_menu_btnmoregame).performClick();

		assertEquals(0, board.Level);
		assertEquals(0, DrawView.currentScore);
		assertEquals(DrawView.GameWidth * DrawView.GameHight, board.RemainingCount);
		assertNull(decor().findViewById(R.id.game_menu_btnmoregame));
	}

	@Test
	public void gameOverCountsUpScoreAndKeepsTheBest() {
		// 123 beats the stored best of 100, so it is saved; 3 s let the count-up finish, and
		// scores show five digits.
		prefs().edit().putInt(MainActivity.SAVE_HIGH_SCORE, 100).commit();
		DrawView.currentScore = 123;
		activity.showGameOver();
		idle(3);

		assertEquals("00123", ((TextView) decor().findViewById(R.id.game_over_tvcurrentscore)).getText().toString());
		assertEquals("Best : 00123", ((TextView) decor().findViewById(R.id.game_over_tvbestscore)).getText().toString());
		assertEquals(123, prefs().getInt(MainActivity.SAVE_HIGH_SCORE, 0));

		// Play again closes game over and starts from score 0.
		decor().findViewById(R.id.game_over_btnplay).performClick();
		assertNull(decor().findViewById(R.id.game_over_tvbestscore));
		assertTrue(activity.isOnGame);
		assertEquals(0, DrawView.currentScore);
	}

	@Test
	public void soundButtonSwitchesAndSavesSound() {
		// Sound starts off after the reset, so the first click turns it on; each click saves the
		// state and swaps the icon.
		ImageView sound = activity.findViewById(R.id.pikachu_btn_sound);
		sound.performClick();
		assertTrue(GameConfig.isSoundOn);
		assertTrue(prefs().getBoolean("savesound", false));
		assertEquals(R.drawable.btn_play_vol, shadowOf(sound.getDrawable()).getCreatedFromResId());

		sound.performClick();
		assertFalse(GameConfig.isSoundOn);
		assertFalse(prefs().getBoolean("savesound", true));
		assertEquals(R.drawable.btn_play_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backgroundSwitchOnlyForFruitAndNewYearThemes() {
		// The switch is hidden for the theme the reset leaves; a fruit theme shows it, and clicks
		// step the saved background from 2 to 1.
		assertEquals(View.GONE, activity.findViewById(R.id.pikachu_btn_change_screen).getVisibility());
		activity.finish();
		prefs().edit().putString(DrawView.SAVE_NAME_ITEM, DrawView.NAME_FRUIT).commit();
		activity = startGame().get();
		View change = activity.findViewById(R.id.pikachu_btn_change_screen);
		assertEquals(View.VISIBLE, change.getVisibility());

		change.performClick();
		assertEquals(2, GameConfig.backgroundType);
		assertEquals(2, prefs().getInt("savebg", 0));
		change.performClick();
		assertEquals(1, prefs().getInt("savebg", 0));
	}
}
