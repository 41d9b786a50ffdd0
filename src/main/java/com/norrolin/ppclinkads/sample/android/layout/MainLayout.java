/*
 * Builds the sample's main screen in code: a full-size menu list, a banner slot pinned to the
 * bottom centre, and a native-ad slot placed below the list. The constructor's order matters:
 * initParams reads screen sizes from ResourceManager and builds the menu rows and adapter, initUI
 * uses those sizes to create the views, and handleEvents needs the list that initUI created. A
 * tapped row is dispatched on its menu type. Type 0 toggles the banner slot in place, and types 1
 * to 6 each call one IMain callback.
 */
package com.norrolin.ppclinkads.sample.android.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.ppclinkads.sample.android.adapter.MenuAdapter;
import com.norrolin.ppclinkads.sample.android.data.ObjectMenu;
import com.norrolin.ppclinkads.sample.android.delegate.IMain;
import com.norrolin.ppclinkads.sample.android.utils.ResourceManager;

import java.util.ArrayList;

public class MainLayout extends RelativeLayout {
	// The list's id, which the native-ad slot's below rule names.
	private static final int ID_LIST_VIEW = 1;

	private Context mContext;

	private ListView mListView;

	public ListView getListView() {
		return mListView;
	}

	// rl Ad.
	private RelativeLayout rlBannerView, rlNativeAdView;

	/**
	 * Screen width, height and status bar height from ResourceManager, fixed when the layout is
	 * built.
	 */
	private int width, height, statusBarHeight;

	// ClickListener.
	private IMain delegate;

	private MenuAdapter menuAdapter;

	public MainLayout(Context ctx, IMain iMain) {
		super(ctx);

		this.mContext = ctx;
		this.delegate = iMain;

		initParams();
		initUI();

		handleEvents();
	}

	/**
	 * Menu rows; each row's type equals its index, and the click switch relies on this.
	 */
	private ArrayList<Object> arrMenus;

	private void initParams() {
		width = ResourceManager.getInstance().screenWidth;
		height = ResourceManager.getInstance().screenHeight;
		statusBarHeight = ResourceManager.getInstance().statusbarHeight;

		arrMenus = new ArrayList<Object>();
		arrMenus.add(new ObjectMenu(0, "Banner Ad", "Hide"));
		arrMenus.add(new ObjectMenu(1, "Force show Interstitial all", ""));
		arrMenus.add(new ObjectMenu(2, "Force show Interstitial image only", ""));
		arrMenus.add(new ObjectMenu(3, "Force show Interstitial video only", ""));
		arrMenus.add(new ObjectMenu(4, "Show Interstitial constraint server", ""));
		arrMenus.add(new ObjectMenu(5, "Native Mopub Ad", ""));
		arrMenus.add(new ObjectMenu(6, "Remove Ads", ""));

		// Each row is one twelfth of the screen height, so a 1920 px screen gives 160 px rows.
		menuAdapter = new MenuAdapter(mContext, arrMenus, width, height / 12);
	}

	private void initUI() {
		// The layout fills the screen minus the status bar, so 1920 px with a 72 px bar gives 1848
		// px.
		LayoutParams lpUI = new LayoutParams(width, height - statusBarHeight);
		this.setLayoutParams(lpUI);
		this.setBackgroundColor(Color.WHITE);

		mListView = new ListView(mContext);
		// The id lets the native-ad slot's BELOW rule point at this list.
		mListView.setId(ID_LIST_VIEW);
		// A transparent cache hint keeps the white background behind rows while scrolling.
		mListView.setCacheColorHint(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Three equal colours give a flat grey 1 px divider instead of a visible gradient.
		mListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xFFd8d8d8, 0xFFd8d8d8, 0xFFd8d8d8}));
		mListView.setDividerHeight(1);
		LayoutParams lpListView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(lpListView);
		this.addView(mListView);

		// Added after the list, so the banner draws over the list's bottom edge, sized to
		// ResourceManager's ad width and height.
		rlBannerView = new RelativeLayout(mContext);
		LayoutParams lpRlBannerView = new LayoutParams(ResourceManager.getInstance().advWidth, ResourceManager.getInstance().advHeight);
		lpRlBannerView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpRlBannerView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBannerView.setLayoutParams(lpRlBannerView);
		this.addView(rlBannerView);

		rlNativeAdView = new RelativeLayout(mContext);
		LayoutParams lp_rlNativeAdView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_rlNativeAdView.addRule(CENTER_HORIZONTAL);
		// Places the native slot under the list by the list's id; the rule needs setId to have run
		// first.
		lp_rlNativeAdView.addRule(RelativeLayout.BELOW, mListView.getId());
		rlNativeAdView.setLayoutParams(lp_rlNativeAdView);
		this.addView(rlNativeAdView);
	}

	public RelativeLayout getLayoutBannerView() {
		return rlBannerView;
	}

	public RelativeLayout getLayoutRlNativeAdView() {
		return rlNativeAdView;
	}

	public MenuAdapter getMenuAdapter() {
		return menuAdapter;
	}

	private void handleEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				ObjectMenu obj = (ObjectMenu)adapter.getItemAtPosition(position);
				switch (obj.getType()) {
					case 0:
						// Index 0 holds the type-0 row, so this is the same object that was
						// tapped. Its subtitle names the next action: a visible banner is hidden
						// and the label becomes "Show".
						ObjectMenu objMenu = (ObjectMenu)arrMenus.get(0);
						if (rlBannerView.getVisibility() == View.VISIBLE) {
							rlBannerView.setVisibility(View.GONE);
							objMenu.setSubName("Show");
						}
						else {
							rlBannerView.setVisibility(View.VISIBLE);
							objMenu.setSubName("Hide");
						}
						
						// Redraws the rows so the changed subtitle appears.
						menuAdapter.notifyDataSetChanged();
						break;
					case 1:
					{
						// Types 1 to 6 only forward the tap to the delegate; any unknown type
						// falls to default and does nothing.
						delegate.onClickForceShowInterstitialAll();
					}
						break;
					case 2:
					{
						delegate.onClickForceShowInterstitialImageOnly();
					}
					break;
					case 3:
					{
						delegate.onClickForceShowInterstitialVideoOnly();
					}
						break;
					case 4:
					{
						delegate.onClickShowInterstitialConstaintServer();
					}
					break;
					case 5:
					{
						delegate.onClickNativeMopubAd();
					}
					break;
					case 6:
					{
						delegate.onClickRemoveAds();
					}
					break;
					default:
						break;
				}
			}
		});
	}
}
