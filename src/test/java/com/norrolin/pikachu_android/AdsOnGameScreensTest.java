package com.norrolin.pikachu_android;

import static com.norrolin.pikachu_android.GameTestSupport.*;
import static com.norrolin.ppclinkads.sample.android.AdsTestSupport.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.norrolin.ppclinkads.sample.android.AdsTestSupport;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.somestudio.games.picachu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

/** House ad, interstitials and banner on the game's screens, over the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdsOnGameScreensTest {
	private static String server;

	/**
	 * Lets started animations end (one left running stalls the next test's animations) and leaves no
	 * loaded promotions or configured ad helpers to the next test class.
	 */
	@After
	public void tearDown() {
		idle(5);
		AdsTestSupport.reset();
	}

	@Before
	public void setUp() {
		resetGame(false);
		AdsTestSupport.reset();
	}

	private ActivityController<ActivityGameMenu> startMenu() {
		ActivityController<ActivityGameMenu> controller = Robolectric.buildActivity(ActivityGameMenu.class).setup();
		idle(3);
		shows.clear();
		return controller;
	}

	/** The stand-in ad server of stubs/, started once on a free localhost port. */
	private static synchronized String server() throws Exception {
		if (server == null) {
			int port;
			try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = free.getLocalPort();
			}
			adserver.AdServer.main(new String[] { String.valueOf(port) });
			server = "http://127.0.0.1:" + port;
		}
		return server;
	}

	/**
	 * Config fetches run on threads named ads-config-loader; each is joined for at most 10 s, then
	 * the main looper runs what they posted.
	 */
	private static void awaitConfigLoads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("ads-config-loader"))
				t.join(10000);
		idle(0);
	}

	@Test
	public void houseAdFromTheStandInServerShowsOnTheMenuAndATapOpensItsLink() throws Exception {
		String base = server();
		ActivityController<ActivityGameMenu> controller = startMenu();
		ActivityGameMenu menu = controller.get();
		awaitConfigLoads();
		AdsTestSupport.config("{\"config_server_url\":\"" + base + "/config.json\"}");
		NotificationsHelper.getInstance().configure(menu, true, menu.getPackageName());
		awaitConfigLoads();
		assertEquals(base + "/promo.png", NotificationsHelper.getInstance().getNotifications().get(0).getAdImage());

		controller.pause().resume();
		ImageView houseAd = menu.findViewById(R.id.img_image_more);
		// The image arrives off the main thread, so this polls at most 200 times 25 ms, about 5 s,
		// running the looper each round.
		for (int i = 0; i < 200 && houseAd.getDrawable() == null; i++) {
			Thread.sleep(25);
			idle(0);
		}
		assertEquals(View.VISIBLE, houseAd.getVisibility());
		assertNotNull(houseAd.getDrawable());

		houseAd.performClick();
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(base + "/promo", opened.getDataString());
	}

	@Test
	public void clearedLevelSecondPauseAndPauseMenuGoThroughTheInterstitial() throws Exception {
		startMenu();
		idle(30);
		MainActivity game = startGame().get();
		DrawView board = board(game);
		dealOnePair(board);
		tap(board, 1, 1);
		tap(board, 1, 2);
		awaitRemoval(board);
		// Clearing the only pair ends the level and shows one interstitial.
		assertEquals(1, shows.size());
		assertTrue(MainActivity.isShowAds);

		// Each request within 60 s of the last ad shows nothing.
		View pause = game.findViewById(R.id.pikachu_btnBoom);
		pause.performClick();
		assertEquals(1, shows.size());
		// Moving the ad clock 61 s, just past the 60 s gap, lets the next request show.
		AdsTestSupport.pass(61);
		pause.performClick();
		assertEquals(2, shows.size());
		AdsTestSupport.pass(61);
		pause.performClick();
		assertEquals(3, shows.size());
	}

	@Test
	public void bannerOnMenuPanelAndGameRebuiltOnErrorNetworkAndConfig() {
		ActivityGameMenu menu = startMenu().get();
		RelativeLayout container = menu.findViewById(R.id.container);
		RelativeLayout slot = (RelativeLayout) container.getChildAt(0);
		// The container's first child is the banner slot, which starts with an AdMob AdView.
		assertTrue(slot.getChildAt(0) instanceof AdView);

		// A banner error replaces the slot's content with exactly one MoPubView.
		MediationAdHelper.getInstance().onGetBannerError();
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof MoPubView);
		// Emptying the slot before each trigger shows that a network change and a config success
		// each rebuild the banner on their own.
		slot.removeAllViews();
		MediationAdHelper.getInstance().onNetworkChange(true);
		assertTrue(slot.getChildAt(0) instanceof MoPubView);
		slot.removeAllViews();
		menu.onGetConfigSuccess();
		assertTrue(slot.getChildAt(0) instanceof MoPubView);

		// Opening this menu panel moves the slot to a new, visible parent.
		menu.findViewById(R.id.game_menu_btndoianh).performClick();
		idle(1);
		assertNotSame(container, slot.getParent());
		assertEquals(View.VISIBLE, ((View) slot.getParent()).getVisibility());

		MainActivity game = startGame().get();
		game.findViewById(R.id.pikachu_btnBoom).performClick();
		// The pause panel carries the same MoPubView; game over must move it to another parent
		// while it stays shown.
		MoPubView onPause = find(game.getWindow().getDecorView(), MoPubView.class);
		assertTrue(onPause.isShown());
		Object pauseSlot = onPause.getParent();
		game.showGameOver();
		assertNotSame(pauseSlot, onPause.getParent());
		assertTrue(onPause.isShown());
	}
}
