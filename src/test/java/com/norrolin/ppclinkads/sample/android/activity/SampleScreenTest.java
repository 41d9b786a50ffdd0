/*
 * Tests for the ad code's sample screen, tapping its list rows. The open method builds the screen,
 * finds its ListView and takes the banner container from the list's parent. It then clears shows
 * so that only shows caused by taps are recorded. Before and after each test, AdsTestSupport.reset
 * replaces the ad singletons with helpers that add each show to shows.
 */
package com.norrolin.ppclinkads.sample.android.activity;

import static com.norrolin.ppclinkads.sample.android.AdsTestSupport.shows;
import static java.util.Arrays.asList;
import static com.norrolin.pikachu_android.GameTestSupport.find;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mopub.nativeads.MoPubAdAdapter;
import com.norrolin.ppclinkads.sample.android.AdsTestSupport;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.AppDataManager;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ad code's sample screen, its rows tapped. */
@RunWith(RobolectricTestRunner.class)
public class SampleScreenTest {
	private ListView list;
	private RelativeLayout banner;

	/** Leaves no loaded promotions or configured ad helpers to the next test class. */
	@After
	public void tearDown() {
		// Resetting again here keeps a later test class from inheriting this class's singletons.
		AdsTestSupport.reset();
	}

	@Before
	public void setUp() {
		AdsTestSupport.reset();
	}

	private void open() {
		MainActivity sample = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		list = find(sample.getWindow().getDecorView(), ListView.class);
		// The banner container is the second child of the list's parent; the third is the native
		// slot checked below.
		banner = (RelativeLayout) ((ViewGroup) list.getParent()).getChildAt(1);
		shows.clear();
	}

	private void tap(int row) {
		// The row's view, its position and the row number as id are passed. The looper then runs
		// whatever the click posted.
		list.performItemClick(list.getChildAt(row), row, row);
		ShadowLooper.idleMainLooper();
	}

	private String label(int row) {
		// A row's label is the second child of its view.
		return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void opensWithSevenRowsAndABannerThatTheBannerRowHidesAndShows() {
		open();
		assertEquals(7, list.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals("Hide", label(0));
		View nativeSlot = ((ViewGroup) list.getParent()).getChildAt(2);
		// The native slot starts exactly where the list ends.
		assertEquals(list.getBottom(), nativeSlot.getTop());

		// The banner row toggles the banner between GONE and VISIBLE and flips its own label
		// between "Show" and "Hide".
		tap(0);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals("Show", label(0));
		tap(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Hide", label(0));
	}

	@Test
	public void interstitialRowsReachTheStandInNetworks() {
		open();
		tap(1);
		tap(2);
		tap(3);
		// Rows 1 to 3 show at once: the first with admob in either format, then admob image, then
		// adcolony video.
		assertTrue(shows.get(0).startsWith("admob "));
		assertEquals(asList("admob image", "adcolony video"), shows.subList(1, 3));
		// -1 means no between-ads time is running, so these rows do not start one.
		assertEquals(-1L, AppDataManager.getInstance().interstitialAdFreeExpiredDate);

		// Under server constraints nothing shows in the first 30 s after opening, nor within 60 s of an
		// ad; a show starts the between-ads time and moves to the next network.
		tap(4);
		assertEquals(3, shows.size());
		// After 31 s the 30 s open-app gate has passed, so row 4 shows admob, starts the
		// between-ads time and moves on to mopub.
		AdsTestSupport.pass(31);
		tap(4);
		assertTrue(shows.get(3).startsWith("admob "));
		assertTrue(AppDataManager.getInstance().interstitialAdFreeExpiredDate > System.currentTimeMillis());
		assertEquals("mopub", MediationAdHelper.getInstance().currentRunningInterstitialAd());
		// 59 s after that show, the 60 s between-ads time still blocks row 4. Two more seconds
		// make 61 s, and mopub shows.
		AdsTestSupport.pass(59);
		tap(4);
		assertEquals(4, shows.size());
		AdsTestSupport.pass(2);
		tap(4);
		assertTrue(shows.get(4).startsWith("mopub "));
	}

	@Test
	public void nativeRowsAndMoPubNativeAdsInTheListWhenMoPubIsTheNativeNetwork() {
		// AppDataManager and the native network are set up before opening, so that the screen
		// wraps its list in a MoPubAdAdapter.
		AppDataManager.getInstance().init(RuntimeEnvironment.getApplication(), false);
		MediationAdHelper.getInstance().updateCurrentRunningNativeAd(false);
		open();
		assertTrue(list.getAdapter() instanceof MoPubAdAdapter);
		// The adapter still counts seven rows.
		assertEquals(7, list.getAdapter().getCount());

		Object prepared = NativeAdHelper.getInstance().getMoPubNative();
		// Row 5 keeps the prepared native object; row 6 replaces it with a new one. Neither row
		// shows an interstitial.
		tap(5);
		assertSame(prepared, NativeAdHelper.getInstance().getMoPubNative());
		tap(6);
		assertNotNull(NativeAdHelper.getInstance().getMoPubNative());
		assertNotSame(prepared, NativeAdHelper.getInstance().getMoPubNative());
		assertTrue(shows.isEmpty());
	}
}
