package com.norrolin.pikachu_android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norrolin.pikachu_android.utils.AlarmUtils;
import com.norrolin.pikachu_android.utils.GameUtils;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Notification;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Plugin;
import com.norrolin.ppclinkads.sample.android.delegate.IListenerBannerAds;
import com.norrolin.ppclinkads.sample.android.delegate.IMain;
import com.norrolin.ppclinkads.sample.android.delegate.IMediationAdHelper;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAd;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdMopub;
import com.norrolin.ppclinkads.sample.android.delegate.INotificationsHelper;
import com.norrolin.ppclinkads.sample.android.utils.AppDataManager;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.ResourceManager;
import com.somestudio.games.picachu.R;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

/**
 * Landscape main menu. It hosts the theme and difficulty panel, the banner and the interstitial
 * image, and decides whether leaving schedules a reminder alarm.
 */
public class ActivityGameMenu extends BaseGameActivity
		implements OnClickListener, IMain, IMediationAdHelper, INotificationsHelper, INativeAd, INativeAdMopub {
	static final int RC_UNUSED = 5001;
	private View btnTitle;
	private ImageView btnPlay;
	private View btnHighScore;
	private View btnMoreGame;
	private View btnDoiAnh;
	private View btnDanhGia;
	private ImageView btnSound;
	public static final int THEME_DONG_VAT_1 = 1;
	public static final int THEME_HALLOWEEN = 2;
	public static final int THEME_HOA_QUA = 3;
	public static final int THEME_DONG_VAT_2 = 4;
	/**
	 * Static and shared with other screens; it is rewritten whenever a theme is tapped in the
	 * panel.
	 */
	public static int chooseTheme = THEME_DONG_VAT_1;
	public Context context;
	public static int width, height;

	private Handler mHandler;
	private boolean isCanNotification = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.activity_game_menu);

		context = this;

		// Defaults apply on first run: background type 1 and sound on.
		GameConfig.backgroundType = PreferenceManager.getDefaultSharedPreferences(context).getInt("savebg", 1);
		GameConfig.isSoundOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("savesound", true);

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())

				.defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache())
				.diskCacheSize(5242880).build();

		ImageLoader.getInstance().init(config);

		// These are full-screen pixel sizes from the system resources, kept static for other
		// classes.
		width = Resources.getSystem().getDisplayMetrics().widthPixels;
		height = Resources.getSystem().getDisplayMetrics().heightPixels;

		btnTitle = findViewById(R.id.game_menu_title);
		container = (RelativeLayout) findViewById(R.id.container);
		btnPlay = (ImageView) findViewById(R.id.game_menu_btnplay);
		btnHighScore = findViewById(R.id.game_menu_btngamecenter);
		btnHighScore.setOnClickListener(this);
		btnPlay.setOnClickListener(this);

		btnMoreGame = findViewById(R.id.game_menu_btnmoregame);
		btnMoreGame.setOnClickListener(this);

		btnDoiAnh = findViewById(R.id.game_menu_btndoianh);
		btnDoiAnh.setOnClickListener(this);

		btnDanhGia = findViewById(R.id.game_menu_btndanhgia);
		btnDanhGia.setOnClickListener(this);
		btnSound = (ImageView) findViewById(R.id.game_menu_btnsound);
		mHandler = new Handler();

		btnSound.setOnClickListener(this);
		imgImageMore = (ImageView) findViewById(R.id.img_image_more);

		// init sdk
		ResourceManager.getInstance().initResource(this);
		// ResourceManager is initialised before initAd, which reads advWidth and advHeight from
		// it.
		AppDataManager.getInstance().init(this, false);
		// notification
		NotificationsHelper.getInstance().configure(this, true, getPackageName());
		// mediation helpers
		MediationAdHelper.getInstance().configure(this);
		NotificationsHelper.getInstance().onStart();
		// init ad
		initAd();

		boolean boolChangeTheme = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("changeTheme",
				true);
		// changeTheme is false once a game has been started from the theme panel. With the default
		// of true, the theme panel is shown first instead. Here the game screen is opened over the
		// menu with show_game_pause set.
		if (!boolChangeTheme) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("show_game_pause", true);
			this.startActivity(intent);
		}
		// The native ad error code is reset to 0 on every creation of the menu.
		if (NativeAdHelper.getInstance() != null) {
			NativeAdHelper.getInstance().setErrorCodeNativead(0);
		}
	}

	RelativeLayout themePanel;

	private void setAnimationIn() {
		YoYo.with(Techniques.BounceIn).duration(1000).playOn(btnPlay);
		YoYo.with(Techniques.BounceInRight).duration(1000).delay(50).playOn(btnHighScore);
		YoYo.with(Techniques.BounceInLeft).duration(1000).delay(50).playOn(btnSound);
		YoYo.with(Techniques.BounceInUp).duration(1000).delay(50).playOn(btnDanhGia);
		YoYo.with(Techniques.BounceInUp).duration(1000).delay(100).playOn(btnDoiAnh);
		YoYo.with(Techniques.BounceInUp).duration(1000).delay(150).playOn(btnMoreGame);
		YoYo.with(Techniques.BounceInDown).duration(1000).playOn(btnTitle);
		// zoom
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				btnPlay.startAnimation(AnimationUtils.loadAnimation(ActivityGameMenu.this, R.anim.zoom_in));
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation bounce = AnimationUtils.loadAnimation(ActivityGameMenu.this, R.anim.zoom_in);
				btnMoreGame.startAnimation(bounce);
			}
		}, 1800);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation bounce = AnimationUtils.loadAnimation(ActivityGameMenu.this, R.anim.zoom_in);
				btnDoiAnh.startAnimation(bounce);
			}
		}, 2100);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation bounce = AnimationUtils.loadAnimation(ActivityGameMenu.this, R.anim.zoom_in);
				btnDanhGia.startAnimation(bounce);
			}
		}, 2400);
	}

	private void setAnimationOut(final AnimatorListener endCallback) {
		AnticipateInterpolator interpolator = new AnticipateInterpolator(1.5f);
		YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).playOn(btnDanhGia);
		YoYo.with(Techniques.SlideOutRight).duration(200).playOn(btnHighScore);
		YoYo.with(Techniques.SlideOutLeft).duration(200).playOn(btnSound);
		YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).delay(50).playOn(btnDoiAnh);
		YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).delay(100).playOn(btnMoreGame);
		YoYo.with(Techniques.SlideOutUp).duration(200).delay(250).playOn(btnTitle);
		// This is the last exit animation to finish (250 + 300 = 550 ms; the title ends at 450 ms
		// and the others by 300 ms). That is why the end listener is attached here.
		YoYo.with(Techniques.ZoomOutDown).duration(300).delay(250).withListener(endCallback).playOn(btnPlay);
	}

	@Override
	public void onClick(View v) {
		if (GameConfig.isSoundOn)
			buttonClickSound();
		if (v == btnPlay) {
			boolean boolChangeTheme = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("changeTheme",
					true);
			// This uses the same flag as onCreate. Once a game exists, Play skips the theme panel
			// and exits straight to MainActivity.
			if (!boolChangeTheme) {
				isCanNotification = false;
				setAnimationOut(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						Intent intent = new Intent(ActivityGameMenu.this, MainActivity.class);
						ActivityGameMenu.this.startActivity(intent);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}
				});
				// Returning here stops the fall-through below from also opening the theme panel.
				return;
			}
			// When changeTheme is true, Play opens the theme panel. The btnDoiAnh check that
			// follows is false for btnPlay, so the panel is not shown twice.
			showDoiAnh();
		}
		if (v == btnDoiAnh) {
			showDoiAnh();
		} else if (v == btnMoreGame) {
			showMoreGame();
		} else if (v == btnSound) {
			GameConfig.isSoundOn = !GameConfig.isSoundOn;
			btnSound.setImageResource(GameConfig.isSoundOn ? R.drawable.btn_menu_vol : R.drawable.btn_menu_mute);
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("savesound", GameConfig.isSoundOn).apply();
		} else if (v == btnDanhGia) {
			isCanNotification = false;
			GameUtils.showRateDialog(this);
		} else if (v == btnHighScore) {
			if (isSignedIn()) {
				isCanNotification = false;
				// The leaderboard result is not handled; RC_UNUSED only satisfies the API. If the
				// player is not signed in, sign-in is started instead.
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED);
			} else
				getGameHelper().beginUserInitiatedSignIn();
		}
	}

	/**
	 * Plays the click sound on a new MediaPlayer, which is released once the sound has played.
	 */
	private void buttonClickSound() {
		MediaPlayer mp = MediaPlayer.create(context, R.raw.hint);
		mp.setOnCompletionListener(MainActivity.releaseWhenDone);
		mp.start();
	}

	public void showMoreGame() {
		LayoutMoreGames moreGame = new LayoutMoreGames(context);
		this.addContentView(moreGame, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private RelativeLayout rlBannerView;
	private ImageView imgImageMore;
	int levelMode = 0;
	private RelativeLayout container;

	public void showDoiAnh() {
		// The panel is inflated once and reused until Done. The banner container is moved into it, and
		// because a View can have only one parent it is detached first; adding it while attached
		// throws.
		if (themePanel != null) {
			themePanel.setVisibility(View.VISIBLE);
			if (rlBannerView != null) {
				if (rlBannerView.getParent() != null) {
					((ViewGroup) rlBannerView.getParent()).removeView(rlBannerView);
				}
				themePanel.addView(rlBannerView);
			}
		} else {
			themePanel = (RelativeLayout) getLayoutInflater().inflate(R.layout.choose_theme_layout, null);
			if (rlBannerView != null) {
				if (rlBannerView.getParent() != null) {
					((ViewGroup) rlBannerView.getParent()).removeView(rlBannerView);
				}
				themePanel.addView(rlBannerView);
			}
			final View btnDone = themePanel.findViewById(R.id.choose_theme_btnDone);
			final View btnDongVat1 = themePanel.findViewById(R.id.choose_theme_dongvat_1);
			final View btnDongVat2 = themePanel.findViewById(R.id.choose_theme_dongvat_2);
			final View btnHalloween = themePanel.findViewById(R.id.choose_theme_halloween);

			final View btnHoaQua = themePanel.findViewById(R.id.choose_theme_hoaqua);

			final ImageView btnHoaQuaTick = (ImageView) themePanel.findViewById(R.id.choose_theme_hoaqua_tick);
			final ImageView btnNewYearTick = (ImageView) themePanel.findViewById(R.id.choose_theme_halloween_tick);

			final ImageView btnDongVat1Tick = (ImageView) themePanel.findViewById(R.id.choose_theme_dongvat_1_tick);
			final ImageView btnDongVat2Tick = (ImageView) themePanel.findViewById(R.id.choose_theme_dongvat_2_tick);
			final HorizontalScrollView mScrollViewTheme = (HorizontalScrollView) themePanel
					.findViewById(R.id.scrollViewTheme);

			final ImageView imgLevel = (ImageView) themePanel.findViewById(R.id.img_level);
			View viewEasy = themePanel.findViewById(R.id.view_easy);
			View viewHard = themePanel.findViewById(R.id.view_hard);
			final ImageView imgMore = (ImageView) themePanel.findViewById(R.id.img_image_more);
			ImageView btnPlay = (ImageView) themePanel.findViewById(R.id.btn_play);

			// An interstitial returned by Plugin, if any, is shown as a tappable image that opens
			// its URL. Failures while binding the image are ignored.
			final Notification notification = Plugin.GetInterstitialAdsCanShow();
			if (notification != null) {
				ImageLoader.getInstance().loadImage(notification.getAdImage(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						try {
							imgMore.setVisibility(View.VISIBLE);
							imgMore.setImageBitmap(loadedImage);
							imgMore.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									context.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(notification.getURL())));
								}
							});

						} catch (Exception e) {
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}

			this.addContentView(themePanel, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			String type = PreferenceManager.getDefaultSharedPreferences(context).getString("savenameitem", "animal_");
			// savenameitem holds a theme prefix, defaulting to animal_. Any value other than
			// animal_, image_ or newyear_ ticks the fruit theme.
			if (type.equals("animal_"))
				btnDongVat1Tick.setImageResource(R.drawable.icon_tick);
			else if (type.equals("image_")) {
				btnDongVat2Tick.setImageResource(R.drawable.icon_tick);
				// The scroll is posted 100 ms later rather than run inline. The image_ theme is
				// brought into view by scrolling to the right end.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						mScrollViewTheme.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					}
				}, 100);

			} else if (type.equals("newyear_"))
				btnNewYearTick.setImageResource(R.drawable.icon_tick);
			else
				btnHoaQuaTick.setImageResource(R.drawable.icon_tick);

			// 0 means easy and any other value means hard, matching the 0/1 written by the two
			// level taps.
			levelMode = PreferenceManager.getDefaultSharedPreferences(context).getInt("save_mode", 0);
			if (levelMode == 0)
				imgLevel.setImageResource(R.drawable.level_easy);
			else
				imgLevel.setImageResource(R.drawable.level_hard);

			viewEasy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imgLevel.setImageResource(R.drawable.level_easy);
					PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("save_mode", 0).commit();
				}
			});

			viewHard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imgLevel.setImageResource(R.drawable.level_hard);
					PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("save_mode", 1).commit();
				}
			});
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					long now = System.currentTimeMillis();
					// ignore repeated taps within one second
					if (now - lastClick < 1000)
						return;
					int mode = PreferenceManager.getDefaultSharedPreferences(context).getInt("save_mode", 0);
					// levelMode is the mode in force when the panel was built or last played. The
					// easy and hard taps write save_mode right away, so a difference here means the
					// player switched difficulty. That resets level, map, line state and lives (3)
					// before the game starts.
					if (mode != levelMode) {
						PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("levelplay", 0).commit();
						PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mapplay", "")
								.commit();
						PreferenceManager.getDefaultSharedPreferences(context).edit().remove("savestatelinefire")
								.commit();
						PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savelife", 3).apply();
						levelMode = mode;
					}
					lastClick = now;
					// Persisting false makes the next menu Play, and the next onCreate, go
					// straight to MainActivity without showing this panel.
					PreferenceManager.getDefaultSharedPreferences(context).edit()
							.putBoolean("changeTheme", false).apply();

					isCanNotification = false;
					setAnimationOut(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animator) {
						}

						@Override
						public void onAnimationRepeat(Animator animator) {
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							Intent intent = new Intent(ActivityGameMenu.this, MainActivity.class);
							ActivityGameMenu.this.startActivity(intent);
						}

						@Override
						public void onAnimationCancel(Animator animator) {
						}
					});
				}
			});
			btnDone.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					if (GameConfig.isSoundOn)
						buttonClickSound();
					YoYo.with(Techniques.ZoomOut).interpolate(new AnticipateInterpolator(1.25f)).duration(500)
							.playOn(mScrollViewTheme);
					YoYo.with(Techniques.SlideOutDown).interpolate(new AnticipateInterpolator(1.5f))
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animator) {
								}

								@Override
								public void onAnimationRepeat(Animator animator) {
								}

								// The panel is removed and the banner goes back to the menu
								// container; the next change-picture tap builds a new panel. The
								// menu entrance animation then replays.
								@Override
								public void onAnimationEnd(Animator animator) {
									((ViewGroup) themePanel.getParent()).removeView(themePanel);
									if (rlBannerView != null && rlBannerView.getParent() == themePanel) {
										themePanel.removeView(rlBannerView);
										if (container != null)
											container.addView(rlBannerView);
									}
									themePanel = null;
									setAnimationIn();
								}

								@Override
								public void onAnimationCancel(Animator animator) {
								}
							}).duration(500).playOn(v);
				}
			});
			btnDongVat1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (GameConfig.isSoundOn)
						buttonClickSound();
					btnDongVat1Tick.setImageResource(R.drawable.icon_tick);
					chooseTheme = THEME_DONG_VAT_1;
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "animal_")
							.apply();
					btnNewYearTick.setImageDrawable(null);
					btnHoaQuaTick.setImageDrawable(null);
					btnDongVat2Tick.setImageDrawable(null);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mScrollViewTheme.fullScroll(HorizontalScrollView.FOCUS_LEFT);
						}
					}, 100);

				}
			});
			btnHalloween.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (GameConfig.isSoundOn)
						buttonClickSound();
					btnNewYearTick.setImageResource(R.drawable.icon_tick);
					chooseTheme = THEME_HALLOWEEN;
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "newyear_")
							.apply();

					btnDongVat1Tick.setImageDrawable(null);
					btnHoaQuaTick.setImageDrawable(null);
					btnDongVat2Tick.setImageDrawable(null);
				}
			});
			btnHoaQua.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (GameConfig.isSoundOn)
						buttonClickSound();
					btnHoaQuaTick.setImageResource(R.drawable.icon_tick);
					chooseTheme = THEME_HOA_QUA;
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "fruit_")
							.apply();

					btnDongVat1Tick.setImageDrawable(null);
					btnNewYearTick.setImageDrawable(null);
					btnDongVat2Tick.setImageDrawable(null);

				}
			});

			btnDongVat2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (GameConfig.isSoundOn)
						buttonClickSound();
					btnDongVat2Tick.setImageResource(R.drawable.icon_tick);
					chooseTheme = THEME_DONG_VAT_2;
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "image_")
							.apply();

					btnDongVat1Tick.setImageDrawable(null);
					btnNewYearTick.setImageDrawable(null);
					btnHoaQuaTick.setImageDrawable(null);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mScrollViewTheme.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
						}
					}, 100);
				}
			});
		}
	}

	/***************************************** IMediationAdHelper Implement *****************************************/

	@Override
	public void onBannerAdLoaded(View view) {

	}

	@Override
	public void onGetBannerError() {
		// rlBannerView is created in initAd during onCreate, so it exists before any ad callback.
		// The old banner is dropped and a fresh view is detached from its previous parent before
		// being added.
		rlBannerView.removeAllViews();
		View bannerView = MediationAdHelper.getInstance().getBannerView(new IListenerBannerAds() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad() {
			}

			@Override
			public void onAdClicked() {

			}
		});
		if (bannerView != null) {
			if (bannerView.getParent() != null) {
				((ViewGroup) bannerView.getParent()).removeView(bannerView);
			}
			rlBannerView.addView(bannerView);
		}
	}

	@Override
	public void onNetworkChange(boolean connected) {
		if (connected) {
			NotificationsHelper.getInstance().configure(ActivityGameMenu.this, true, getPackageName());
			// mediation helpers
			MediationAdHelper.getInstance().configure(ActivityGameMenu.this);
			// After reconnecting, both helpers are reconfigured and the banner is rebuilt.
			onGetBannerError();
		}
	}

	@Override
	public void onCompleteClickFullAds(boolean isQualifiedBonus) {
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

	@Override
	public void loadNativeAdFacebook() {

	}

	@Override
	public void loadNativeAdMopub() {

	}

	@Override
	public void loadNativeAdAdmob() {

	}

	@Override
	public void onGetConfigSuccess() {
		// Once ad config arrives, the banner is rebuilt with it.
		onGetBannerError();
	}

	@Override
	public void userJustClickTryNowWithBonusData(JSONObject jobjData) {

	}

	@Override
	public void onClickBannerAd() {

	}

	@Override
	public void onClickForceShowInterstitialAll() {

	}

	@Override
	public void onClickForceShowInterstitialImageOnly() {

	}

	@Override
	public void onClickForceShowInterstitialVideoOnly() {

	}

	@Override
	public void onClickShowInterstitialConstaintServer() {

	}

	@Override
	public void onClickNativeMopubAd() {
	}

	@Override
	public void onClickRemoveAds() {
	}

	/***************************************** Lifecyle Activity *****************************************/
	@Override
	protected void onPause() {
		super.onPause();
		MediationAdHelper.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The entrance animation and the banner run again on every resume, not only on the first
		// start. The notification flag is re-armed here as well.
		setAnimationIn();
		isCanNotification = true;
		MediationAdHelper.getInstance().onResume();
		NotificationsHelper.getInstance().onResume();
		View bannerView = MediationAdHelper.getInstance().getBannerView(new IListenerBannerAds() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad() {
			}

			@Override
			public void onAdClicked() {

			}
		});
		if (bannerView != null) {
			if (bannerView.getParent() != null) {
				((ViewGroup) bannerView.getParent()).removeView(bannerView);
			}
			rlBannerView.addView(bannerView);
		}

		// This repeats the panel's interstitial image logic for the menu's own image view.
		final Notification notification = Plugin.GetInterstitialAdsCanShow();
		if (notification != null) {
			ImageLoader.getInstance().loadImage(notification.getAdImage(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					try {
						imgImageMore.setVisibility(View.VISIBLE);
						imgImageMore.setImageBitmap(loadedImage);
						imgImageMore.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								context.startActivity(
										new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getURL())));
							}
						});
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationsHelper.getInstance().onDestroy();
		MediationAdHelper.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first hides the theme panel and moves the banner back to the menu container. Only
		// when no panel is visible does it leave the activity.
		if (themePanel != null && themePanel.getVisibility() == View.VISIBLE) {
			themePanel.setVisibility(View.GONE);
			if (rlBannerView != null) {
				if (rlBannerView.getParent() != null) {
					((ViewGroup) rlBannerView.getParent()).removeView(rlBannerView);
				}
				if (container != null)
					container.addView(rlBannerView);
			}
		} else {
			MediationAdHelper.getInstance().onBackPressed();
			if (GameConfig.isSoundOn)
				buttonClickSound();
			super.onBackPressed();
		}
	}

	/***************************************** init Ad *****************************************/
	private void initAd() {
		// The banner container is sized from ResourceManager and pinned bottom-centre. If the
		// layout has no container, it is attached only when the theme panel is shown.
		rlBannerView = new RelativeLayout(this);
		RelativeLayout.LayoutParams lpRlBannerView = new RelativeLayout.LayoutParams(
				ResourceManager.getInstance().advWidth, ResourceManager.getInstance().advHeight);
		lpRlBannerView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpRlBannerView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBannerView.setLayoutParams(lpRlBannerView);
		if (container != null)
			container.addView(rlBannerView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cancel alarm current
		AlarmUtils.cancelAlarm(getApplicationContext());
		if (!GameConfig.isSoundOn) {
			btnSound.setImageResource(R.drawable.btn_menu_mute);
		}

		int score = PreferenceManager.getDefaultSharedPreferences(context).getInt("savedHighScore", 0);
		if (isSignedIn() && score > 0) {
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores), score);
		}
		// This runs whether or not the score was submitted, so a stored score gets one submission
		// attempt per start. Because only values above 0 are sent, the -1 marker and an unset 0
		// are never submitted twice.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savedHighScore", -1).apply();
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The reminder alarm is set only when the menu stops without a flow that cleared this
		// flag. Starting a game, opening the rate dialog or opening leaderboards clears it, and
		// onResume sets it back to true.
		if (isCanNotification) {
			AlarmUtils.setAlarm(getApplicationContext(), 3);
		}
	}

	@Override
	public void onClickFacebookNativeAd() {
	}

	@Override
	public void onLoadedNativeAdFacebook(NativeAd ad, Ad a) {

	}

	@Override
	public void onLoadedFailNativeFacebook() {

	}

	@Override
	public void onLoadFailMopubNativeAd() {

	}

	@Override
	public void onClickMopubNativeAd() {
	}

	@Override
	public void onLoadedMopubNativeAd(com.mopub.nativeads.NativeAd ad) {
	}

	long lastClick = 0;
}
