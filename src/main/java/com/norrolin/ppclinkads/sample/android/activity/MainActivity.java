/*
 * Runs the sample screen: one MainLayout inside a ViewFlipper, with the menu list, a banner slot
 * and buttons that call back into this activity. onCreate sets things up in a fixed order:
 * ResourceManager and AppDataManager first, then the notification and mediation helpers, then the
 * views and banner, and finally the list adapter. When the helper reports "mopub" as the running
 * native ad, that adapter is wrapped in a MoPub ad adapter. Lifecycle events are passed on to the
 * MediationAdHelper and NotificationsHelper singletons. Network and config callbacks rerun the
 * helper setup and rebuild the banner.
 */
package com.norrolin.ppclinkads.sample.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.immersion.content.Log;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.R;
import com.norrolin.ppclinkads.sample.android.data.DebugConfig;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.IMain;
import com.norrolin.ppclinkads.sample.android.delegate.IMediationAdHelper;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAd;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdMopub;
import com.norrolin.ppclinkads.sample.android.delegate.INotificationsHelper;
import com.norrolin.ppclinkads.sample.android.layout.MainLayout;
import com.norrolin.ppclinkads.sample.android.utils.AppDataManager;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.ResourceManager;
import com.norrolin.ppclinkads.sample.android.utils.Utils;

import java.util.EnumSet;

import org.json.JSONObject;

public class MainActivity extends Activity implements IMain,
        IMediationAdHelper, INotificationsHelper, INativeAd, INativeAdMopub {
    NativeAd nativeAD;
    Ad adView;
    public RequestParameters myRequestParameters;
    private int width;
    private int height;
    private int statusBarHeight;
    private int currentViewType;

    private ViewFlipper vfContent;
    private MainLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. requestWindowFeature must come before setContentView, which initUI
        // calls. initParams reads the screen size that ResourceManager.initResource fills in, and
        // initUI needs that width and height.
        super.onCreate(savedInstanceState);
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Init ResourceManager
        ResourceManager.getInstance().initResource(this);
        // Init AppDataManager to read default config
        AppDataManager.getInstance().init(this, false);
        // Init UI
        initParams();
        initUI();
        // At startup this only asks MediationAdHelper for a MoPub native ad through
        // getNativeAdMopub(this, null).
        onClickRemoveAds();
        // Picks the adapter for the menu list: wrapped so MoPub can insert ads when "mopub" is the
        // running native ad, or set directly otherwise.
        if (MediationAdHelper.getInstance().currentRunningNativeAd().equals("mopub")) {
            addNativeMopub(mainLayout.getMenuAdapter());
        }
        else {
            mainLayout.getListView().setAdapter(mainLayout.getMenuAdapter());
            // Only checks connectivity; it triggers no load.
            onClickNativeMopubAd();
        }
    }
    /**
     * Wraps myAdapter in a MoPubAdAdapter, binds the native_ad_layout views to ad assets, sets the
     * wrapper on the list and starts loading with the server's MoPub native ad unit id.
     */
    public void addNativeMopub(Adapter myAdapter){
        // Tell MoPub which of your layout elements map to which native ad assets.
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_call_to_action)
                .privacyInformationIconImageId(R.id.privacy_info_icon_image)
                .build();
        // Server positioning means the rows where ads go come from the MoPub ad unit's settings,
        // not from this code.
        MoPubNativeAdPositioning.MoPubServerPositioning adPositioning = MoPubNativeAdPositioning.serverPositioning();

        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        // The list gets the wrapper, so its positions count inserted ad rows along with menu rows.
        mAdAdapter = new MoPubAdAdapter(this,myAdapter,adPositioning);
        mAdAdapter.registerAdRenderer(adRenderer);
        mainLayout.getListView().setAdapter(mAdAdapter);
        // Requests only these five assets, matching the views bound in viewBinder; the privacy
        // icon is bound but not listed.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        myRequestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();
        mAdAdapter.loadAds(ServerConfig.getInstance().getAdid_mopub_native(), myRequestParameters);
        // The listener is registered after loadAds is called, and both callbacks are empty.
        mAdAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int position) {
            }

            @Override
            public void onAdRemoved(int position) {

            }
        });
    }
    /**
     * Stays null unless addNativeMopub ran, which is why onResume and onDestroy check it.
     */
    private MoPubAdAdapter mAdAdapter;

    @Override
    protected void onPause() {
        super.onPause();
        MediationAdHelper.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        // Replaces the request built in addNativeMopub with one that has no desired assets, then
        // reloads ads before super.onResume.
        myRequestParameters = new RequestParameters.Builder()
                .build();
        if(mAdAdapter!=null){
            mAdAdapter.loadAds(ServerConfig.getInstance().getAdid_mopub_native(), myRequestParameters);
        }
        super.onResume();
        MediationAdHelper.getInstance().onResume();
        NotificationsHelper.getInstance().onResume();
        // Resets the native ad error code to 0 on every resume.
        if (NativeAdHelper.getInstance() != null)
            NativeAdHelper.getInstance().setErrorCodeNativead(0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MediationAdHelper.getInstance().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The MoPub adapter is destroyed before the helpers. System.exit(0) then ends the whole
        // process once the helpers have been torn down.
        if(mAdAdapter!=null){
            mAdAdapter.destroy();
        }
        super.onDestroy();
        NotificationsHelper.getInstance().onDestroy();
        MediationAdHelper.getInstance().onDestroy();
        System.exit(0);
    }

    private void initParams() {
        // These are screen metrics cached by ResourceManager.initResource, which onCreate calls
        // first.
        width = ResourceManager.getInstance().screenWidth;
        height = ResourceManager.getInstance().screenHeight;
        statusBarHeight = ResourceManager.getInstance().statusbarHeight;

        currentViewType = 0;

        // Init Notification service and Token
        NotificationsHelper.getInstance().configure(this, true,
                getApplication().getPackageName());
        // Init MediationAd service
        MediationAdHelper.getInstance().configure(this);
        // Asks for a Facebook native ad; the result comes back through onLoadedNativeAdFacebook.
        MediationAdHelper.getInstance().getNativeAdFacebook(this);
    }

    private void initUI() {
        vfContent = new ViewFlipper(this);
        // Full width and the screen height minus the status bar; for example, a height of 1920
        // with a 75-pixel status bar gives 1845.
        RelativeLayout.LayoutParams lpVfContent = new RelativeLayout.LayoutParams(
                width, height - statusBarHeight);
        vfContent.setLayoutParams(lpVfContent);

        // Set content view
        setContentView(vfContent);

        // Main layout
        mainLayout = new MainLayout(this, this);
        vfContent.addView(mainLayout);

        // Add Banner ads
        View bannerView = MediationAdHelper.getInstance().getBannerView(null);
        // getBannerView can return null, and only a non-null view is attached.
        if (bannerView != null) {
            mainLayout.getLayoutBannerView().addView(bannerView);
        }
    }

    @Override
    public void onClickBannerAd() {
        Log.i("onClickBannerAd", "onClickBannerAd");
    }

    @Override
    public void onClickForceShowInterstitialAll() {
        // The first argument selects the interstitial kind: 0 here, 1 for image only, 2 for video
        // only. The second is true for all three force buttons.
        MediationAdHelper.getInstance().showInterstitialAd(0, true, false,
                null);
    }

    @Override
    public void onClickForceShowInterstitialImageOnly() {
        MediationAdHelper.getInstance().showInterstitialAd(1, true, false, null);
    }

    @Override
    public void onClickForceShowInterstitialVideoOnly() {
        MediationAdHelper.getInstance().showInterstitialAd(2, true, false, null);
    }

    @Override
    public void onClickShowInterstitialConstaintServer() {
        // Same as the force-all call except the second argument is false, which is the only
        // difference between the two buttons.
        MediationAdHelper.getInstance().showInterstitialAd(0, false, false,
                null);
    }

    @Override
    public void onClickNativeMopubAd() {
        if (Utils.checkInternetConnection(this) == true) {
        }
    }

    @Override
    public void onClickRemoveAds() {
        MediationAdHelper.getInstance().getNativeAdMopub(this, null);
    }

    @Override
    public void onGetBannerError() {
        // Empties the banner container before adding a fresh view so banners never stack.
        // onNetworkChange and onGetConfigSuccess reuse this to refresh the banner.
        mainLayout.getLayoutBannerView().removeAllViews();

        View bannerView = MediationAdHelper.getInstance().getBannerView(null);
        if (bannerView != null) {
            mainLayout.getLayoutBannerView().addView(bannerView);
        }
    }

    @Override
    public void onNetworkChange(boolean available) {
        // Only a change to available does anything. It repeats the initParams helper setup and
        // then rebuilds the banner; the toast shows only in debug mode.
        if (available) {
            if (DebugConfig.isDebugMode) {
                Toast.makeText(this, "onNetworkChange: " + available,
                        Toast.LENGTH_LONG).show();
            }

            // Init Notification service
            NotificationsHelper.getInstance().configure(this, true,
                    getApplication().getPackageName());

            MediationAdHelper.getInstance().configure(this);
            MediationAdHelper.getInstance().getNativeAdFacebook(this);
            onGetBannerError();
        }
    }

    @Override
    public void onGetConfigSuccess() {
        // Rebuilds the banner through the same path used after a banner error.
        onGetBannerError();
    }

    @Override
    public void userJustClickTryNowWithBonusData(JSONObject jobjData) {

    }

    @Override
    public void onCompleteClickFullAds(boolean isQualifiedBonus) {
    }

    @Override
    public void onLoadedMopubNativeAd(final com.mopub.nativeads.NativeAd nativeAd) {

    }

    @Override
    public void onLoadFailMopubNativeAd() {
    }

    @Override
    public void onLoadedNativeAdFacebook(com.facebook.ads.NativeAd nativeAd, Ad ad) {
        // Keeps the loaded Facebook native ad in nativeAD; the Ad argument is not stored.
        nativeAD = nativeAd;

    }

    @Override
    public void onClickFacebookNativeAd() {
        Log.d("nativead", "nativeAd onAdClicked");
        // Long toast confirming a click on the Facebook native ad.
        Toast.makeText(this, "nativeAd Popup onAdClicked", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadedFailNativeFacebook() {
    }

    @Override
    public void loadNativeAdAdmob() {

    }

    @Override
    public void loadNativeAdFacebook() {

    }

    @Override
    public void onClickMopubNativeAd() {
    }

    @Override
    public void loadNativeAdMopub() {

    }

    @Override
    public void setupNativeFBAds(boolean isRemoveNative) {

    }

    @Override
    public void setupNativeMopubAds(boolean isRemoveNative) {
    }

    @Override
    public void setupNativeAdmobAds(boolean isRemoveNative) {

    }


    /**
     * Banner views are attached by initUI and onGetBannerError instead, and this callback does
     * nothing.
     */
    @Override
    public void onBannerAdLoaded(View view) {

    }
}
