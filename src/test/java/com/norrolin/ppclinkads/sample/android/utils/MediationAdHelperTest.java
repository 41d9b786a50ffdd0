/*
 * Tests MediationAdHelper's choice and rotation of ad networks over lists set through config.
 * Host, an activity implementing both callback interfaces, records each callback as a string in
 * calls, and Close counts how interstitial requests ended. setUp resets the singletons,
 * initialises AppDataManager, builds Host, configures the helper with it and clears calls, so only
 * callbacks the test causes are seen. setOnline switches connectivity through the
 * ConnectivityManager shadow, and shows records which network was asked to show which format.
 */
package com.norrolin.ppclinkads.sample.android.utils;

import static com.norrolin.ppclinkads.sample.android.AdsTestSupport.config;
import static com.norrolin.ppclinkads.sample.android.AdsTestSupport.shows;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.norrolin.ppclinkads.sample.android.AdsTestSupport;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Notification;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.IMain;
import com.norrolin.ppclinkads.sample.android.delegate.IMediationAdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MediationAdHelper's rules over the ad stand-ins, with an activity that notes its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdHelperTest {
	/**
	 * Records each callback with its argument, so tests can compare the exact sequence with
	 * asList. The click callbacks record nothing.
	 */
	public static class Host extends Activity implements IMediationAdHelper, IMain {
		final List<String> calls = new ArrayList<String>();

		public void setupNativeAdmobAds(boolean isRemoveNative) { calls.add("setupAdmob"); }
		public void setupNativeFBAds(boolean isRemoveNative) { calls.add("setupFacebook"); }
		public void setupNativeMopubAds(boolean isRemoveNative) { calls.add("setupMopub"); }
		public void loadNativeAdMopub() { calls.add("loadMopub"); }
		public void loadNativeAdFacebook() { calls.add("loadFacebook"); }
		public void loadNativeAdAdmob() { calls.add("loadAdmob"); }
		public void onNetworkChange(boolean c) { calls.add("network " + c); }
		public void onBannerAdLoaded(View v) { calls.add("bannerLoaded"); }
		public void onGetBannerError() { calls.add("bannerError"); }
		public void onCompleteClickFullAds(boolean isQualifiedBonus) { calls.add("complete " + isQualifiedBonus); }
		public void onClickBannerAd() { calls.add("bannerClick"); }
		public void onClickForceShowInterstitialAll() {}
		public void onClickForceShowInterstitialImageOnly() {}
		public void onClickForceShowInterstitialVideoOnly() {}
		public void onClickShowInterstitialConstaintServer() {}
		public void onClickNativeMopubAd() {}
		public void onClickRemoveAds() {}
	}

	/**
	 * Counts how interstitial requests ended: closed after being shown, or not shown at all.
	 */
	static class Close implements ICloseInterstitalAd {
		int closed, notShown;
		public void onCloseInterstitialAd() { closed++; }
		public void onNotShowInterstitialAd() { notShown++; }
	}

	private Host host;
	private MediationAdHelper m;
	/**
	 * The network info in use at the first setOnline call, kept so that going online again
	 * restores it. It is null until then.
	 */
	private NetworkInfo connected;

	/** Leaves no loaded promotions or configured ad helpers to the next test class. */
	@After
	public void tearDown() {
		AdsTestSupport.reset();
	}

	@Before
	public void setUp() {
		AdsTestSupport.reset();
		AppDataManager.getInstance().init(RuntimeEnvironment.getApplication(), false);
		host = Robolectric.buildActivity(Host.class).setup().get();
		m = MediationAdHelper.getInstance();
		m.configure(host);
		host.calls.clear();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connected == null)
			connected = cm.getActiveNetworkInfo();
		// Setting null as the active network makes the device read as offline.
		shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
	}

	@Test
	public void bannerListIsSplitOnHashAndRotatesWithWrapOnError() {
		// The list is split on '#'. Mopub comes first, so the first banner is a MoPubView.
		config("{\"NORROLINMediationConfig_AdBanner\":\"mopub#admob\"}");
		assertTrue(m.getBannerView(null) instanceof MoPubView);

		// Each error moves to the next network and is forwarded to the host. From admob, the
		// second error wraps back to mopub.
		m.onGetBannerError();
		assertTrue(m.getBannerView(null) instanceof AdView);
		m.onGetBannerError();
		assertEquals("mopub", m.currentRunningBannerAd());
		assertEquals(asList("bannerError", "bannerError"), host.calls);

		// An empty list in a config keeps the one in use.
		config("{\"NORROLINMediationConfig_AdBanner\":\"\"}");
		assertEquals("mopub", m.currentRunningBannerAd());
	}

	@Test
	public void interstitialSearchSkipsAndRotatesOnlyAfterAnUnforcedShow() {
		// percent_video_interstitial_ad 0 keeps these shows on images, recirculation is on, and
		// the between-ads time is 60 s.
		config("{\"NORROLINMediationConfig_Interstitial\":\"vungle#mopub#admob\",\"percent_video_interstitial_ad\":0,"
				+ "\"recirculate_ad_network_enable\":1,\"fullscreen_ad_free_between_ad_show_min_time_interval\":60}");
		Close close = new Close();

		// Image only: vungle is no image network and is stepped over; a forced show neither rotates nor
		// starts the between-ads time.
		m.showInterstitialAd(1, true, false, close);
		assertEquals(asList("mopub image"), shows);
		assertEquals(1, close.closed);
		assertEquals("mopub", m.currentRunningInterstitialAd());
		assertEquals(-1L, AppDataManager.getInstance().interstitialAdFreeExpiredDate);

		// The 61 s let both the open-app time and any between-ads time run out. The unforced show
		// then uses mopub, rotates to admob and starts a 60,000 ms between-ads time.
		AdsTestSupport.pass(61);
		long before = System.currentTimeMillis();
		m.showInterstitialAd(close);
		assertEquals(asList("mopub image", "mopub image"), shows);
		assertEquals("admob", m.currentRunningInterstitialAd());
		assertTrue(AppDataManager.getInstance().interstitialAdFreeExpiredDate >= before + 60000);

		// A bonus show never takes admob: nothing is shown, the caller is told, and the index wraps.
		AdsTestSupport.pass(61);
		// Admob is current, so the bonus request shows nothing, counts one notShown and wraps the
		// index from the last network back to vungle.
		m.showInterstitialAd(1, false, true, close);
		assertEquals(2, shows.size());
		assertEquals(1, close.notShown);
		assertEquals("vungle", m.currentRunningInterstitialAd());

		// Starting at vungle, this show steps over it to mopub and rotates to admob. After 61 s
		// the next show uses admob and wraps back to vungle.
		m.showInterstitialAd(0, false, false, close);
		AdsTestSupport.pass(61);
		m.showInterstitialAd(0, false, false, close);
		assertEquals(asList("mopub image", "admob image"), shows.subList(2, 4));
		assertEquals("vungle", m.currentRunningInterstitialAd());

		setOnline(false);
		// Offline, even a forced request shows nothing and counts a second notShown.
		m.showInterstitialAd(0, true, false, close);
		assertEquals(4, shows.size());
		assertEquals(2, close.notShown);
	}

	@Test
	public void checkShowInterstitialGatesOpenTimeBetweenAdsProAndAdFreeTime() {
		// Right after start, the open-app time still blocks interstitials.
		assertFalse(m.checkShowInterstitial());
		// An unforced show that the gates refuse shows nothing and tells the caller.
		Close close = new Close();
		m.showInterstitialAd(close);
		assertEquals(Collections.emptyList(), shows);
		assertEquals(1, close.notShown);
		// One second past the configured open-app interval, the gate opens.
		ShadowLooper.idleMainLooper(ServerConfig.getInstance().getFullScreenAdFreeWhenOpenAppTimeInterval() + 1,
				TimeUnit.SECONDS);
		assertTrue(m.checkShowInterstitial());

		// A running between-ads time of 60,000 ms blocks the show again.
		AppDataManager.getInstance().saveInterstitialAdFreeExpiredDate(60000);
		assertFalse(m.checkShowInterstitial());

		AppDataManager.getInstance().interstitialAdFreeExpiredDate = System.currentTimeMillis() - 1;
		AppDataManager.getInstance().productType = 2;
		// productType 2 blocks the show. The check also resets the already expired date to -1.
		assertFalse(m.checkShowInterstitial());
		assertEquals(-1L, AppDataManager.getInstance().interstitialAdFreeExpiredDate);

		AppDataManager.getInstance().productType = 0;
		// With productType 0, one ad-free hour still blocks the show.
		NotificationsHelper.getInstance().addAdFreeHours(1);
		assertFalse(m.checkShowInterstitial());
	}

	@Test
	public void qualifiedAdOfAPromotionGivesPointsOverCostAdFreeHoursAndHidesTheBanner() {
		// The promotion is worth 250 and one ad-free day costs 100.
		config("{\"NORROLINMediationConfig_Interstitial\":\"adcolony\",\"cost_one_day_free_ad\":100}");
		Notification promo = new Notification("com.example.promo", "http://127.0.0.1/a.png",
				"http://127.0.0.1/a", 250);
		View banner = m.getBannerView(null);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Not shown (offline), so not qualified: the user is told and gets nothing.
		setOnline(false);
		// Offline, nothing is shown, so checkQualifiedBunus grants no ad-free time and shows an
		// alert.
		m.showInterstitialAd(0, promo);
		m.checkQualifiedBunus();
		assertFalse(NotificationsHelper.getInstance().isInAdFreeTime());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		setOnline(true);
		// Once shown, the promotion grants ad-free time: 250 / 100 = 2 by integer division, the "
		// 2 " in the dialog. The banner is hidden and the host gets no callback.
		m.showInterstitialAd(0, promo);
		assertEquals(asList("adcolony video"), shows);
		assertTrue(NotificationsHelper.getInstance().isInAdFreeTime());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(" 2 "));
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(Collections.emptyList(), host.calls);

		// Without a promotion the activity is told the ad was watched.
		m.showInterstitialAd(2, true, false, null);
		assertEquals(asList("complete true"), host.calls);
	}

	@Test
	public void videoShowTellsTheWatchedListenerOnce() {
		config("{\"NORROLINMediationConfig_VideoInterstitial\":\"admob#vungle\"}");
		int[] watched = { 0 };

		// With the first argument true, admob is passed over and vungle shows. The listener is
		// called once.
		m.showVideoInterstitialAd(true, () -> watched[0]++);
		assertEquals(asList("vungle video"), shows);
		assertEquals(1, watched[0]);

		// A new list replaces the old one; mopub shows and the listener count reaches 2.
		config("{\"NORROLINMediationConfig_VideoInterstitial\":\"mopub\"}");
		m.showVideoInterstitialAd(false, () -> watched[0]++);
		assertEquals(asList("vungle video", "mopub video"), shows);
		assertEquals(2, watched[0]);

		setOnline(false);
		// Offline, nothing shows and the listener is not called.
		m.showVideoInterstitialAd(false, () -> watched[0]++);
		assertEquals(2, shows.size());
		assertEquals(2, watched[0]);
	}

	@Test
	public void interstitialAvailabilityFollowsListsReadinessAndBonus() {
		config("{\"NORROLINMediationConfig_Interstitial\":\"admob\",\"NORROLINMediationConfig_VideoInterstitial\":\"admob\"}");
		// Admob alone is available for a normal request of type 1 or 2 but not for a bonus
		// request.
		assertTrue(m.isInterstitialAdAvailable(1, false));
		assertFalse(m.isInterstitialAdAvailable(1, true));
		assertTrue(m.isInterstitialAdAvailable(2, false));
		assertFalse(m.isInterstitialAdAvailable(2, true));

		// Any other type reads the image list, where adcolony counts by its video.
		config("{\"NORROLINMediationConfig_Interstitial\":\"adcolony\"}");
		// Adcolony counts as available for type 0 but not for image type 1.
		assertTrue(m.isInterstitialAdAvailable(0, true));
		assertFalse(m.isInterstitialAdAvailable(1, false));
	}

	@Test
	public void nativeAdsRecirculateOnErrorAndReloadOnceWhenAllFail() {
		config("{\"NORROLINMediationConfig_NativeAd\":\"facebook#mopub#admob\",\"recirculate_ad_network_enable\":1}");
		NativeAdHelper nativeAds = NativeAdHelper.getInstance();

		// Recirculation on: a network with no ad ready is not loaded again; the next one is.
		m.loadNewAds(false);
		assertEquals("mopub", m.currentRunningNativeAd());

		// Off: the network in use loads until it fails, then the next one takes over.
		config("{\"recirculate_ad_network_enable\":0}");
		m.loadNewAds(false);
		nativeAds.setErrorNativeMopub(true);
		// With mopub's error set, the next load moves on to admob. That gives three loads in
		// total: mopub, mopub, admob.
		m.loadNewAds(false);
		assertEquals("admob", m.currentRunningNativeAd());
		assertEquals(asList("loadMopub", "loadMopub", "loadAdmob"), host.calls);

		// All failed: one reload from the first network with the errors cleared, then no more.
		nativeAds.setErrorNativeAdmob(true);
		nativeAds.setErrorNativead(true);
		// With every network failed, one reload starts again from facebook, clears all three error
		// flags and marks all as failed.
		m.loadNewAds(false);
		assertEquals("facebook", m.currentRunningNativeAd());
		assertEquals("loadFacebook", host.calls.get(3));
		assertFalse(nativeAds.getErrorNativead() || nativeAds.getErrorNativeAdMopub() || nativeAds.getErrorNativeAdmob());
		assertTrue(m.isAllNativeFail());

		// With no ad ready, showing lowers the frequency counter and loads.
		ServerConfig.getInstance().setFrequencyShowNativeAd(3);
		// With no ad ready, showing lowers the frequency from 3 to 2 and adds a fifth load call.
		m.showNativeAds(true, false);
		assertEquals(2, ServerConfig.getInstance().getFrequencyShowNativeAd());
		assertEquals(5, host.calls.size());
	}

	@Test
	public void networkChangeIsForwardedWhileTheAppRuns() {
		NetworkChangeReceiver receiver = new NetworkChangeReceiver();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Each connectivity broadcast reaches the host with the current online state.
		receiver.onReceive(host, change);
		setOnline(false);
		receiver.onReceive(host, change);
		assertEquals(asList("network true", "network false"), host.calls);

		ActivityManager am = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);
		// With no running processes listed, the receiver forwards nothing, and calls stays at two.
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		receiver.onReceive(host, change);
		assertEquals(2, host.calls.size());
	}
}
