package com.norrolin.ppclinkads.sample.android;

import com.norrolin.ppclinkads.sample.android.AdColony.AdColonyHelper;
import com.norrolin.ppclinkads.sample.android.AdMob.AdMobHelper;
import com.norrolin.ppclinkads.sample.android.MoPub.MoPubHelper;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.Vungle.VungleHelper;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.utils.AppDataManager;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Fresh ad singletons for each test, and network helpers that note each show before doing it. */
public final class AdsTestSupport {
	/** "admob image", "mopub video", "adcolony video", ... in the order the networks were asked to show. */
	public static final List<String> shows = new ArrayList<String>();

	private AdsTestSupport() {
	}

	public static void reset() {
		try {
			for (Class<?> c : new Class<?>[] { MediationAdHelper.class, NotificationsHelper.class,
					AppDataManager.class, ServerConfig.class, NativeAdHelper.class }) {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		shows.clear();
		AdMobHelper.instance = new AdMobHelper() {
			@Override
			public void showImageInterstitial(ICloseInterstitalAd c) {
				shows.add("admob image");
				super.showImageInterstitial(c);
			}

			@Override
			public void showVideoInterstitial(ICloseInterstitalAd c) {
				shows.add("admob video");
				super.showVideoInterstitial(c);
			}
		};
		MoPubHelper.instance = new MoPubHelper() {
			@Override
			public void showImageInterstitial(ICloseInterstitalAd c) {
				shows.add("mopub image");
				super.showImageInterstitial(c);
			}

			@Override
			public void showVideoInterstitial(ICloseInterstitalAd c) {
				shows.add("mopub video");
				super.showVideoInterstitial(c);
			}
		};
		AdColonyHelper.instance = new AdColonyHelper() {
			@Override
			public void showVideoInterstitial(ICloseInterstitalAd c) {
				shows.add("adcolony video");
				super.showVideoInterstitial(c);
			}
		};
		VungleHelper.instance = new VungleHelper() {
			@Override
			public void showVideoInterstitial(ICloseInterstitalAd c) {
				shows.add("vungle video");
				super.showVideoInterstitial(c);
			}
		};
	}

	/**
	 * Lets the seconds pass for the interstitial gates: the looper's timers (the open-app time) run,
	 * and the between-ads time, which the app keeps on the wall clock, moves back by as much.
	 */
	public static void pass(long seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		if (AppDataManager.getInstance().interstitialAdFreeExpiredDate > 0)
			AppDataManager.getInstance().interstitialAdFreeExpiredDate -= seconds * 1000;
	}

	/** Sets config values as a loaded config does and rebuilds the four mediation lists. */
	public static void config(String json) {
		try {
			ServerConfig.getInstance().updateFromJson(new JSONObject(json));
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
		MediationAdHelper m = MediationAdHelper.getInstance();
		m.updateBannerAdNetworkGroup();
		m.updateInterstitialAdNetworkGroup();
		m.updateInterstitialVideoAdNetworkGroup();
		m.updateNativeAdNetwordGroup();
	}
}
