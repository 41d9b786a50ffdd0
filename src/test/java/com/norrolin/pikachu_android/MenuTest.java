/*
 * Robolectric tests that open the game's menu screen in a landscape 800 by 480 dp setup and drive
 * it by clicks. They cover the sound toggle and its stored setting, leaderboard access and high
 * score submission, the theme panel that stores theme and difficulty and starts MainActivity, the
 * rate dialog, the more-games overlay, and the reminder alarms set when the menu stops. Before
 * each test, setUp resets the game's static fields, clears preferences with sound on, calls
 * signOut on a GameHelper and fetches the alarm service. Any preference a test writes before
 * startMenu is what the menu reads when it is created.
 */
package com.norrolin.pikachu_android;

import static com.norrolin.pikachu_android.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.norrolin.pikachu_android.utils.AlarmUtils;
import com.somestudio.games.picachu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The menu, its theme panel, leaderboard, rate, more games and reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {
	/**
	 * The application context, used for preferences, AlarmUtils, string lookups, the package name
	 * and the notification service.
	 */
	private Context context;
	/**
	 * The system alarm service, whose shadow records scheduled alarms so tests can inspect them
	 * and fire them.
	 */
	private AlarmManager alarms;

	@Before
	public void setUp() {
		// Clears every preference and stores sound on, so each test starts from the same settings
		// and static fields.
		resetGame(true);
		new GameHelper(null, GameHelper.CLIENT_GAMES).signOut();
		context = RuntimeEnvironment.getApplication();
		alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * setup() runs create, start and resume. idle(2) then moves the main looper two seconds ahead
	 * and runs what is due, so work the menu posts with a delay of up to two seconds has run
	 * before any assertion.
	 */
	private ActivityController<ActivityGameMenu> startMenu() {
		ActivityController<ActivityGameMenu> controller = Robolectric.buildActivity(ActivityGameMenu.class).setup();
		idle(2);
		return controller;
	}

	@Test
	public void menuOpensLandscapeWithButtonsBannerAndStoredSettings() {
		// Stored sound off and background 2 must be read on open; the alarm set with AlarmUtils
		// beforehand must be gone once the menu is showing.
		prefs().edit().putBoolean("savesound", false).putInt("savebg", 2).commit();
		AlarmUtils.setAlarm(context, 3);

		ActivityGameMenu menu = startMenu().get();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
		assertFalse(GameConfig.isSoundOn);
		assertEquals(2, GameConfig.backgroundType);
		// The mute icon shows because the stored sound setting is off.
		assertEquals(R.drawable.btn_menu_mute,
				shadowOf(((ImageView) menu.findViewById(R.id.game_menu_btnsound)).getDrawable()).getCreatedFromResId());
		for (int id : new int[] { R.id.game_menu_btnplay, R.id.game_menu_btngamecenter, R.id.game_menu_btnmoregame,
				R.id.game_menu_btndoianh, R.id.game_menu_btndanhgia })
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		// A non-empty animation list shows that the play button is animated on open.
		assertFalse(shadowOf((View) menu.findViewById(R.id.game_menu_btnplay)).getAnimations().isEmpty());
		// The container's first child holds the banner, and having children means an ad view was
		// put into it.
		RelativeLayout banner = (RelativeLayout) ((RelativeLayout) menu.findViewById(R.id.container)).getChildAt(0);
		assertTrue(banner.getChildCount() > 0);
		// The reminder scheduled before opening no longer exists, so opening the menu cancels it.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void soundButtonSwitchesAndSavesSound() {
		ActivityGameMenu menu = startMenu().get();
		ImageView sound = menu.findViewById(R.id.game_menu_btnsound);
		// Each click flips GameConfig.isSoundOn, writes it under "savesound" and swaps the icon
		// between mute and volume.
		sound.performClick();
		assertFalse(GameConfig.isSoundOn);
		// The default passed to getBoolean is the opposite of the expected value, so the assertion
		// also fails if the key was never written.
		assertFalse(prefs().getBoolean("savesound", true));
		assertEquals(R.drawable.btn_menu_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// Toggling the sound opens no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		sound.performClick();
		assertTrue(GameConfig.isSoundOn);
		assertTrue(prefs().getBoolean("savesound", false));
		assertEquals(R.drawable.btn_menu_vol, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void storedHighScoreIsSubmittedOnStartWhenSignedIn() {
		ActivityGameMenu menu = startMenu().get();
		// The first tap starts no activity; only the second one opens the all-leaderboards screen.
		menu.findViewById(R.id.game_menu_btngamecenter).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertNull(started);
		menu.findViewById(R.id.game_menu_btngamecenter).performClick();
		assertEquals(Games.Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, shadowOf(menu).getNextStartedActivity().getAction());

		// A stored high score of 77 must be submitted when the menu is next started.
		prefs().edit().putInt("savedHighScore", 77).commit();
		startMenu();
		// The submitted score is looked up by the leaderboard id from resources.
		assertEquals(Long.valueOf(77), Games.Leaderboards.getSubmittedScore(context.getString(R.string.leaderboard_high_scores)));
		// After submission the stored score becomes -1, which marks it as sent.
		assertEquals(-1, prefs().getInt("savedHighScore", 0));
	}

	@Test
	public void themePanelSavesThemeAndDifficultyAndPlayStartsTheGame() throws InterruptedException {
		// A saved map is stored before opening so the test can see whether Play clears it.
		prefs().edit().putString(DrawView.SAVE_MAP_PLAY, "0 0").commit();
		ActivityGameMenu menu = startMenu().get();
		menu.findViewById(R.id.game_menu_btnplay).performClick();
		// The panel is searched from the window's decor view rather than from the content view.
		View panel = menu.getWindow().getDecorView();
		assertNotNull(panel.findViewById(R.id.choose_theme_btnDone));

		// These are parallel arrays. Tapping buttons[i] must store themes[i] under SAVE_NAME_ITEM
		// and leave a drawable only on ticks[i].
		String[] themes = { "animal_", "image_", "newyear_", "fruit_" };
		int[] buttons = { R.id.choose_theme_dongvat_1, R.id.choose_theme_dongvat_2, R.id.choose_theme_halloween,
				R.id.choose_theme_hoaqua };
		int[] ticks = { R.id.choose_theme_dongvat_1_tick, R.id.choose_theme_dongvat_2_tick,
				R.id.choose_theme_halloween_tick, R.id.choose_theme_hoaqua_tick };
		for (int i = 0; i < themes.length; i++) {
			panel.findViewById(buttons[i]).performClick();
			assertEquals(themes[i], prefs().getString(DrawView.SAVE_NAME_ITEM, ""));
			// For theme i, only the tick at the same index has an image; all the others have none.
			for (int j = 0; j < ticks.length; j++)
				assertEquals(i == j, ((ImageView) panel.findViewById(ticks[j])).getDrawable() != null);
		}
		ImageView level = panel.findViewById(R.id.img_level);
		// Choosing hard stores mode 1 and switches the level picture to level_hard.
		panel.findViewById(R.id.view_hard).performClick();
		assertEquals(1, prefs().getInt(DrawView.SAVE_MODE, 0));
		assertEquals(R.drawable.level_hard, shadowOf(level.getDrawable()).getCreatedFromResId());

		panel.findViewById(R.id.btn_play).performClick();
		idle(2);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The default "x" means an absent key also fails the test; the first play must store an
		// empty map.
		assertEquals("", prefs().getString(DrawView.SAVE_MAP_PLAY, "x"));
		// Starting a game also stores "changeTheme" as false.
		assertFalse(prefs().getBoolean("changeTheme", true));

		// Played again on the same difficulty, the saved game stays (taps within 1 s are ignored).
		prefs().edit().putString(DrawView.SAVE_MAP_PLAY, "0 0").commit();
		Thread.sleep(1000);
		panel.findViewById(R.id.btn_play).performClick();
		idle(2);
		assertEquals("0 0", prefs().getString(DrawView.SAVE_MAP_PLAY, ""));
	}

	@Test
	public void backHidesThePanelAndDoneClosesIt() {
		ActivityGameMenu menu = startMenu().get();
		RelativeLayout container = menu.findViewById(R.id.container);
		View banner = container.getChildAt(0);
		menu.findViewById(R.id.game_menu_btndoianh).performClick();
		View done = menu.getWindow().getDecorView().findViewById(R.id.choose_theme_btnDone);
		// The code climbs from the Done button to the view whose parent is a FrameLayout, which is
		// the panel as attached to the window.
		View panel = (View) done.getParent();
		while (!(panel.getParent() instanceof android.widget.FrameLayout))
			panel = (View) panel.getParent();

		// With the panel open, back hides the panel instead of finishing the activity.
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		assertEquals(View.GONE, panel.getVisibility());

		menu.findViewById(R.id.game_menu_btndoianh).performClick();
		// Done removes the panel from the window entirely, unlike back, which only hides it.
		menu.getWindow().getDecorView().findViewById(R.id.choose_theme_btnDone).performClick();
		idle(2);
		assertNull(menu.getWindow().getDecorView().findViewById(R.id.choose_theme_btnDone));
		// Closing the panel leaves the banner in the menu's own container.
		assertSame(container, banner.getParent());

		menu.findViewById(R.id.game_menu_btndoianh).performClick();
		// After Done, the button shows the panel again.
		assertTrue(menu.getWindow().getDecorView().findViewById(R.id.choose_theme_btnDone).isShown());
	}

	@Test
	public void rateDialogOpensTheStorePage() {
		ActivityGameMenu menu = startMenu().get();
		menu.findViewById(R.id.game_menu_btndanhgia).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button of the rate dialog starts a VIEW intent whose data ends with the
		// app's package name.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);

		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith(context.getPackageName()));
	}

	@Test
	public void moreGamesOverlayOpensAndCloses() {
		ActivityGameMenu menu = startMenu().get();
		menu.findViewById(R.id.game_menu_btnmoregame).performClick();
		// The overlay is found by type anywhere under the decor view; after the close label is
		// clicked, none remains.
		LayoutMoreGames more = find(menu.getWindow().getDecorView(), LayoutMoreGames.class);
		// Promoted apps, if this machine's config server sends any, follow the close control.
		TextView close = (TextView) more.getChildAt(0);
		assertEquals(menu.getString(R.string.more_games_close), close.getText().toString());
		close.performClick();
		assertNull(find(menu.getWindow().getDecorView(), LayoutMoreGames.class));
	}

	@Test
	public void leavingSetsAThreeDayReminderThatPostsOneSevenDayFollowUp() {
		// Pausing and stopping the menu schedules the reminder.
		ActivityGameMenu menu = startMenu().pause().stop().get();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. A 5000 ms tolerance covers the
		// time the test takes to run.
		assertEquals(3L * 24 * 60 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);

		// Firing the first alarm posts exactly one notification and schedules the follow-up.
		shadowOf(alarms).fireAlarm(alarm);
		idle(0);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		ShadowAlarmManager.ScheduledAlarm followUp = shadowOf(alarms).peekNextScheduledAlarm();
		// Seven days is 604,800,000 ms, with the same 5 s tolerance.
		assertEquals(7L * 24 * 60 * 60 * 1000, followUp.triggerAtTime - System.currentTimeMillis(), 5000);
		// The notification's pending intent opens ActivityGameMenu.
		Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(ActivityGameMenu.class.getName(), opened.getComponent().getClassName());

		shadowOf(alarms).fireAlarm(followUp);
		idle(0);
		// Firing the follow-up schedules nothing further.
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}
}
