/*
 * Runs the game screen: it builds the board view once the map area has a size, runs a countdown
 * bar that stores its share of a full round as progress from 0 to 1000, and stacks overlays over
 * the content for the level banner, pause menu, game over screen and theme chooser. State is
 * shared through statics on DrawView and GameConfig and through default SharedPreferences keys
 * such as mapplay, savestatelinefire, savelife, savehint and savenameitem. The lifecycle drives
 * saving: onPause stores lives and remaining time, and onResume then either opens the pause menu
 * or resumes the timer directly. onStop schedules a reminder alarm unless the player left through
 * home or rate. Interstitials and banners are requested from a mediation helper on pause, game
 * over and lost rounds.
 */
package com.norrolin.pikachu_android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.example.games.basegameutils.GameHelper;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norrolin.pikachu_android.Animation.AnimtionLib;
import com.norrolin.pikachu_android.utils.AlarmUtils;
import com.norrolin.pikachu_android.utils.GameUtils;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Notification;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Plugin;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.IListenerBannerAds;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.ResourceManager;
import com.somestudio.games.picachu.R;

/**
 * onClick serves the sound, hint, pause and change-screen buttons wired in onCreate. The
 * GameHelperListener callbacks react to Play Games sign-in results.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, GameHelper.GameHelperListener {
    /**
     * Pixel size of the default display, read once in onCreate and shared statically.
     */
    public static int ScreenWidth, ScreenHeight;

    public View btnHint;
    public View btnChangeScreen;

    int dem;

    public RelativeLayout mapview;

    private CheckBox cbLife1;
    private CheckBox cbLife2;
    private CheckBox cbLife3;
    private ProgressBar gameTimer;
    /**
     * Remaining time in thousandths of a full round: 1000 is a full bar and 0 means time ran out.
     * setTimer sets it, and each tick recomputes it from the milliseconds left.
     */
    int progress = 1000;
    /**
     * True while the pause menu is up or after onPause. The layout callback and onBackPressed
     * branch on it.
     */
    public boolean isGamePause = false;
    public boolean isNewGame = false;
    /**
     * Cleared by showGamePause and showGameOver. onResume acts only while it is true, so resuming
     * with a menu already open does not stack a second pause menu.
     */
    public boolean isOnGame = true;
    /**
     * Counts pause-button presses across all instances. Each even count requests an extra
     * interstitial.
     */
    public static int PAUSE_COUNT = 0;

    /**
     * Single-shot 2 s timer that takes the level banner down. It is set to null once it has done
     * so.
     */
    private CountDownTimer mCountDownShowLayoutLevel;

    private TextView tvScore;
    private TextView tvScorePlus;

    private Context context;

    private ImageView btnPause;

    private DrawPath drawPathView;

    private DrawView drawView;
    private LayoutLevel layoutLevel;

    private ImageView btnSound;

    private CountDownTimer mCountDownTimer;

    public static final String SAVE_HIGH_SCORE = "savehighscore";
    /**
     * Key under which the bar's progress (0 to 1000) is saved on pause and read back by
     * loadLineFire.
     */
    public static final String SAVE_PROGRESS = "savestatelinefire";
    private Activity activity;
    private CountDownTimer mCountDownTimerHint;
    /**
     * A full round in milliseconds (six minutes). setTimer scales it by progress / 1000.
     */
    public static int TIME_IN_ROUND = 360000;

    private TextView tvHintNumber;

    private Handler mHandler;
    private boolean mDebugLog = true;
    private GameHelper mHelper;

    public FrameLayout layoutProgess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dem = 0;

        // Fullscreen is requested before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // While this screen is in front, the hardware volume keys adjust the music stream that the
        // game sounds play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        setContentView(R.layout.layout_pikachu_new);


        /****GAMEHELPER****/
        mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        mHelper.enableDebugLog(mDebugLog);

        mHelper.setup(this);
        // With zero automatic attempts, sign-in begins only when the player taps the game-over
        // leaderboard button.
        mHelper.setMaxAutoSignInAttempts(0);


        gameTimer = (ProgressBar) findViewById(R.id.progressBar);
        context = this;
        activity = this;


        // The path overlay is created here and passed to DrawView later. It is added over the
        // whole content after setContentView, so it draws above the layout.
        drawPathView = new DrawPath(this);
        cbLife1 = (CheckBox) findViewById(R.id.cbLife1);
        cbLife2 = (CheckBox) findViewById(R.id.cbLife2);
        cbLife3 = (CheckBox) findViewById(R.id.cbLife3);
        layoutProgess = (FrameLayout) findViewById(R.id.layoutProgress);

        addContentView(drawPathView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mapview = (RelativeLayout) findViewById(R.id.pikachu_mapview);
        btnPause = (ImageView) findViewById(R.id.pikachu_btnBoom);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvScorePlus = (TextView) findViewById(R.id.tvScorePlus);
        tvHintNumber = (TextView) findViewById(R.id.pikachu_btn_hint_number);
        btnPause.setOnClickListener(this);


        btnSound = (ImageView) findViewById(R.id.pikachu_btn_sound);
        if (!GameConfig.isSoundOn) {
            btnSound.setImageResource(R.drawable.btn_play_mute);
        }

        btnSound.setOnClickListener(this);

        btnHint = findViewById(R.id.pikachu_btn_hint);
        btnChangeScreen = findViewById(R.id.pikachu_btn_change_screen);

        btnHint.setOnClickListener(this);
        btnChangeScreen.setOnClickListener(this);

        // DrawView needs the real width and height of the map area, which are known only after the
        // first layout pass. The board is therefore built in this callback.
        mapview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = mapview.getWidth();
                int h = mapview.getHeight();
                drawView = new DrawView(
                        context,
                        w,
                        h,
                        tvScore,
                        drawPathView,
                        MainActivity.this);
                // The board's offset inside its parent is copied onto DrawView, which the board
                // uses to place itself relative to the screen.
                drawView.top = mapview.getTop();
                drawView.left = mapview.getLeft();
                mapview.addView(drawView);
                drawView.requestFocus();
                // A game reopened under the pause menu keeps its timer still until Play.
                if (isGamePause) {
                    cancelTimer();
                }
                // Removing the listener makes the board get built only once. Otherwise every later
                // layout pass would add another DrawView.
                mapview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                leftMapView = mapview.getLeft();
                topMapView = mapview.getTop();

                // The level banner shows DrawView's Level plus one.
                createLayoutLevel(drawView.Level + 1);
            }
        });

        mHandler = new Handler();

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.mainLayout);
        // The theme prefix is stored under savenameitem and defaults to animal_. It starts every
        // themed drawable name.
        String nameItem = PreferenceManager.getDefaultSharedPreferences(context).getString("savenameitem", "animal_");
        // The background name is built from prefix, bg_play_ and the background type. For example,
        // animal_ with type 2 gives animal_bg_play_2, which is looked up as a drawable in this
        // package.
        int bgPlayID = getResources().getIdentifier(nameItem + "bg_play_" + GameConfig.backgroundType, "drawable", context.getPackageName());
        ll.setBackgroundResource(bgPlayID);


        // The change-screen button is shown only for themes other than image_ and animal_, such as
        // newyear_ or fruit_.
        if (!nameItem.equals("image_") && !nameItem.equals("animal_")) {
            findViewById(R.id.pikachu_btn_change_screen).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.pikachu_btn_change_screen).setVisibility(View.GONE);
        }


        //Show Gamepause
        if (getIntent().getBooleanExtra("show_game_pause", false)) {
            // A launch intent with show_game_pause set opens on the pause menu. Because this runs
            // before the layout callback, isGamePause is already true when that callback builds
            // the board, so the board's timer is cancelled there.
            showGamePause();
        }
    }

    /**
     * Shows the level banner for 2 s and then plays the start sound. Calling it again while a
     * banner is still up swaps in the new banner and restarts the 2 s.
     */
    public void createLayoutLevel(int level) {
        // An overlay still showing gives way to the new one, and its timer is stopped.
        if (layoutLevel != null) {
            ((ViewGroup) layoutLevel.getParent()).removeView(layoutLevel);
            mCountDownShowLayoutLevel.cancel();
        }
        layoutLevel = new LayoutLevel(context, level);
        activity.addContentView(layoutLevel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The tick interval equals the duration, so the timer only ever reaches onFinish.
        mCountDownShowLayoutLevel = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Both fields are nulled after removal. This matters because createLayoutLevel
                // removes any non-null banner through its parent, and a detached banner no longer
                // has one.
                if (layoutLevel != null) {
                    ((ViewGroup) layoutLevel.getParent()).removeView(layoutLevel);
                    layoutLevel = null;
                    mCountDownShowLayoutLevel = null;
                }

                if (GameConfig.isSoundOn) {
                    // Each play gets its own MediaPlayer, which the shared listener releases when
                    // it completes.
                    MediaPlayer startSound = MediaPlayer.create(context, R.raw.start_game);
                    startSound.setOnCompletionListener(releaseWhenDone);
                    startSound.start();
                }
            }
        };
        mCountDownShowLayoutLevel.start();
    }

    /**
     * Saves lives and remaining time, and stops the countdown. onPause, the pause button and Back
     * all call it before the pause menu or background takes over.
     */
    public void saveStateLineFire() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savelife", DrawView.mLife).apply();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // The time is saved only while progress is above zero. After a round runs out, progress is
        // 0, so no new value is written and the previously stored one remains.
        if (progress > 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SAVE_PROGRESS, gameTimer.getProgress()).apply();
        }

    }

    /**
     * Starts a full timer.
     */
    public void resetLineFire() {
        setTimer(1000);
    }

    /**
     * Restarts the countdown from saved state. With no saved map, or a saved progress of 0, it
     * starts a full round and marks the game as new.
     */
    public void loadLineFire() {
        String savedMap = PreferenceManager.getDefaultSharedPreferences(context).getString("mapplay", "");
        if (savedMap.length() == 0) {
            isNewGame = true;
            setTimer(1000);
        } else {
            // 1000 is the default when nothing was saved under the progress key.
            progress = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_PROGRESS, 1000);
            if (progress == 0) {
                isNewGame = true;
                setTimer(1000);
            } else {
                // A resumed game gets 5 thousandths added back, which is 1800 ms of a 360000 ms
                // round. For example, 400 becomes 405. Values of 993 and above stay unchanged, so
                // the bonus never pushes past 997.
                if (progress < 993) {
                    progress += 5;
                }
                setTimer(progress);
            }
        }


    }

    /**
     * Opens the theme chooser as an overlay. Each option writes its prefix to savenameitem at once
     * and moves the tick mark to itself. Done only removes the overlay.
     */
    public void showDoiAnh() {
        final View view = getLayoutInflater().inflate(R.layout.choose_theme_layout, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final View btnDone = view.findViewById(R.id.choose_theme_btnDone);
        final View btnDongVat1 = view.findViewById(R.id.choose_theme_dongvat_1);
        final View btnDongVat2 = view.findViewById(R.id.choose_theme_dongvat_2);
        final View btnHalloween = view.findViewById(R.id.choose_theme_halloween);
        final View btnHoaQua = view.findViewById(R.id.choose_theme_hoaqua);
        final ImageView btnHoaQuaTick = (ImageView) view.findViewById(R.id.choose_theme_hoaqua_tick);
        final ImageView btnNewYearTick = (ImageView) view.findViewById(R.id.choose_theme_halloween_tick);
        final ImageView btnDongVat1Tick = (ImageView) view.findViewById(R.id.choose_theme_dongvat_1_tick);
        final ImageView btnDongVat2Tick = (ImageView) view.findViewById(R.id.choose_theme_dongvat_2_tick);

        // This lookup uses the activity, not the inflated view. It works because the overlay has
        // just been added to the content and is found through the window.
        final HorizontalScrollView scrollViewTheme = (HorizontalScrollView) findViewById(R.id.scrollViewTheme);


        //Load pref
        String nameItem = PreferenceManager.getDefaultSharedPreferences(context).getString("savenameitem", "animal_");
        // The saved prefix picks which tick is shown. Any value that is not animal_, image_ or
        // newyear_ ticks the fruit option.
        if (nameItem.equals("animal_")) {
            btnDongVat1Tick.setImageResource(R.drawable.icon_tick);
        } else if (nameItem.equals("image_")) {
            // The scroll is posted 100 ms later so the scroll view has been laid out before it
            // scrolls to the right end.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollViewTheme.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }, 100);
            btnDongVat2Tick.setImageResource(R.drawable.icon_tick);
        } else if (nameItem.equals("newyear_")) {
            btnNewYearTick.setImageResource(R.drawable.icon_tick);
        } else {
            btnHoaQuaTick.setImageResource(R.drawable.icon_tick);
        }


        // Closing needs no saving, because every option has already stored its choice. The board
        // picks the new theme up when it redraws.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });

        btnDongVat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                btnDongVat1Tick.setImageResource(R.drawable.icon_tick);
                // Each option stores its own prefix (animal_, newyear_, fruit_ or image_) and
                // clears the other three ticks, so only one tick shows at a time.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "animal_").apply();
                btnNewYearTick.setImageDrawable(null);
                btnHoaQuaTick.setImageDrawable(null);
                btnDongVat2Tick.setImageDrawable(null);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewTheme.fullScroll(ScrollView.FOCUS_LEFT);
                    }
                }, 100);
            }
        });

        btnHalloween.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                btnNewYearTick.setImageResource(R.drawable.icon_tick);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "newyear_").apply();
                btnDongVat1Tick.setImageDrawable(null);
                btnHoaQuaTick.setImageDrawable(null);
                btnDongVat2Tick.setImageDrawable(null);

            }
        });

        btnHoaQua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                btnHoaQuaTick.setImageResource(R.drawable.icon_tick);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "fruit_").apply();
                btnDongVat1Tick.setImageDrawable(null);
                btnNewYearTick.setImageDrawable(null);
                btnDongVat2Tick.setImageDrawable(null);

            }
        });

        btnDongVat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                // The image_ option sits at the right end of the strip, so picking it scrolls
                // there. Picking animal_ scrolls back to the left.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewTheme.fullScroll(ScrollView.FOCUS_RIGHT);
                    }
                }, 100);

                btnDongVat2Tick.setImageResource(R.drawable.icon_tick);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savenameitem", "image_").apply();
                btnDongVat1Tick.setImageDrawable(null);
                btnNewYearTick.setImageDrawable(null);
                btnHoaQuaTick.setImageDrawable(null);

            }
        });
    }


    /**
     * The map area's offset in its parent, recorded once in the layout callback.
     */
    public int leftMapView;
    public int topMapView;

    /**
     * Ends the game: it clears the saved map and level, updates the best score, then builds the
     * game-over overlay with replay, home, rate, more-games and leaderboard actions.
     */
    public void showGameOver() {

        // The callbacks are empty, so the overlay below is built whether or not an interstitial
        // appears.
        MediationAdHelper.getInstance().showInterstitialAd(new ICloseInterstitalAd() {
            @Override
            public void onNotShowInterstitialAd() {

            }

            @Override
            public void onCloseInterstitialAd() {

            }
        });

        // Clearing isOnGame keeps onResume from opening the pause menu over the game-over screen.
        isOnGame = false;
        int highScore = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_HIGH_SCORE, 0);

        // With the saved map emptied and levelplay set to 0, the next loadLineFire sees no saved
        // game and starts a full round. commit writes the level synchronously.
        drawView.saveMapPlay("");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("levelplay", 0).commit();

        final View view = getLayoutInflater().inflate(R.layout.layout_game_over, null);
        View btnMoreGame = view.findViewById(R.id.game_over_btnmoregame);
        btnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                showMoreGame();
            }
        });

        TextView tvCurrentScore = (TextView) view.findViewById(R.id.game_over_tvcurrentscore);
        YoYo.with(Techniques.ZoomIn).interpolate(new OvershootInterpolator(1.3f)).playOn(tvCurrentScore);

        // The score counts up from 0 to the final score on the text view while it zooms in.
        AnimtionLib.animateTextView(0, DrawView.currentScore, tvCurrentScore);
        TextView tvBestScore = (TextView) view.findViewById(R.id.game_over_tvbestscore);
        // The stored best is kept only when it is strictly higher. For example, a best of 900 and
        // a score of 420 shows Best : 00900. A tie or a higher score is stored, and %05d pads 420
        // to 00420.
        if (highScore > DrawView.currentScore) {
            tvBestScore.setText("Best : " + String.format("%05d", highScore));
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SAVE_HIGH_SCORE, DrawView.currentScore).apply();
            tvBestScore.setText("Best : " + String.format("%05d", DrawView.currentScore));
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("changeTheme", true).apply();

        // Writes to a second key, savedHighScore, separate from SAVE_HIGH_SCORE.
        saveScoreData(DrawView.currentScore);


        ImageView btnReplay = (ImageView) view.findViewById(R.id.game_over_btnplay);
        ImageView btnHome = (ImageView) view.findViewById(R.id.game_over_btnhome);
        ImageView btnRate = (ImageView) view.findViewById(R.id.game_over_btndanhgia);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                // Leaving through home turns off the reminder alarm that onStop would otherwise
                // set.
                isCanNotification = false;
                activity.finish();
            }
        });
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                // Replay order: flags back to in-game, saved map cleared, new board generated and
                // drawn, full timer started, then the level banner shown and the overlay removed.
                isGamePause = false;
                isOnGame = true;
                drawView.saveMapPlay("");
                drawView.NewGame();
                drawView.callBackDraw();
                resetLineFire();
                createLayoutLevel(drawView.Level + 1);
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });

        view.findViewById(R.id.game_over_btndanhgia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCanNotification = false;
                buttonClickSound();
                GameUtils.showRateDialog(MainActivity.this);
            }
        });

        view.findViewById(R.id.game_over_gamecenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClickSound();
                if (mHelper.isSignedIn()) {
                    // When signed in, all leaderboards open. Otherwise sign-in starts, and
                    // onSignInSucceeded opens the leaderboards once it finishes.
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), ActivityGameMenu.RC_UNUSED);
                } else {
                    mHelper.beginUserInitiatedSignIn();
                }
            }
        });
        // The banner goes into the overlay's container before the overlay is added to the window.
        initAd((RelativeLayout) view.findViewById(R.id.container));
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // No rate slot is passed, so that step is skipped. The rate button animates in the third
        // slot at 800 ms, and more-games animates at 500 ms.
        setAnimationIn(btnReplay, null, btnRate, btnMoreGame);
    }

    /**
     * Stacks the more-games view over everything else already on screen.
     */
    public void showMoreGame() {
        LayoutMoreGames moreGame = new LayoutMoreGames(context);
        addContentView(moreGame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pauses the game under a menu overlay. It requests an interstitial, sets the pause flags, and
     * wires replay, theme, rate, home (with confirmation) and play. It also shows a promoted image
     * when the notification plugin has one.
     */
    public void showGamePause() {

        MediationAdHelper.getInstance().showInterstitialAd(new ICloseInterstitalAd() {
            @Override
            public void onNotShowInterstitialAd() {

            }

            @Override
            public void onCloseInterstitialAd() {

            }
        });
        isGamePause = true;
        isOnGame = false;
        final View view = getLayoutInflater().inflate(R.layout.activity_game_menu, null);

        ImageView btnDanhGia;
        ImageView btnPlay;
        ImageView btnHome;
        ImageView btnHighScore;
        ImageView btnTitle;
        ImageView btnReset;

        btnTitle = (ImageView) view.findViewById(R.id.game_menu_title);
        // Views from the shared menu layout get new images and roles here. The more-game slot
        // becomes replay, the game-center slot becomes back home, and the sound slot becomes rate.
        btnReset = (ImageView) view.findViewById(R.id.game_menu_btnmoregame);
        btnHighScore = (ImageView) view.findViewById(R.id.game_menu_btngamecenter);
        btnHome = (ImageView) view.findViewById(R.id.game_menu_btndanhgia);
        btnDanhGia = (ImageView) view.findViewById(R.id.game_menu_btnsound);
        btnPlay = (ImageView) view.findViewById(R.id.game_menu_btnplay);

        btnReset.setImageResource(R.drawable.btn_replay);

        // Replay from the pause menu follows the same steps as replay on the game-over screen.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                isGamePause = false;
                isOnGame = true;

                drawView.saveMapPlay("");
                drawView.NewGame();
                drawView.callBackDraw();

                resetLineFire();

                createLayoutLevel(drawView.Level + 1);
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.container);
        final ImageView imgMore = (ImageView) view.findViewById(R.id.img_image_more);
        // A non-null notification supplies an image URL and a target URL. The image view is made
        // visible and clickable only in onLoadingComplete.
        final Notification notification = Plugin.GetInterstitialAdsCanShow();
        if (notification != null) {
            ImageLoader.getInstance().loadImage(notification.getAdImage(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                    try {
                        imgMore.setVisibility(View.VISIBLE);
                        imgMore.setImageBitmap(loadedImage);
                        imgMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the promoted image opens its URL with ACTION_VIEW.
                                context.startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(notification.getURL())));
                            }
                        });
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        btnTitle.setImageResource(R.drawable.text_pause);

        View btnDoiAnh = view.findViewById(R.id.game_menu_btndoianh);
        btnDoiAnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickSound();
                showDoiAnh();
            }
        });

        btnDanhGia.setImageResource(R.drawable.btn_rate);
        btnDanhGia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameUtils.showRateDialog(MainActivity.this);
            }
        });

        // Going home from pause asks for confirmation first, since it discards the game in
        // progress.
        btnHighScore.setImageResource(R.drawable.btn_back_home);
        btnHighScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.message_warning)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(R.string.home, new DialogInterface.OnClickListener() {
                            // Confirming wipes the save: level 0, empty map, no stored progress
                            // and three lives. The next start is therefore a new game with a full
                            // timer.
                            public void onClick(DialogInterface dialog, int which) {
                                isCanNotification = false;
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("changeTheme", true).apply();
                                drawView.saveLevelPlay(0);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mapplay", "").commit();
                                PreferenceManager.getDefaultSharedPreferences(context).edit().remove(SAVE_PROGRESS).commit();
                                setLife(3);
                                buttonClickSound();
                                activity.finish();
                            }
                        })
                        .show();

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are ignored, so the exit animation
                // and resume run only once.
                if (System.currentTimeMillis() - lastClick < 1000)
                    return;
                lastClick = System.currentTimeMillis();
                buttonClickSound();
                setAnimationOut(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // This runs once the exit animation has finished. It clears the pause
                        // flags, restarts the hint timer, redraws the board with any new theme,
                        // shows the level banner, and resumes the timer from the saved progress
                        // plus the loadLineFire bonus.
                        isGamePause = false;
                        isOnGame = true;
                        showHint();
                        drawView.callBackDraw();
                        createLayoutLevel(drawView.Level + 1);
                        loadLineFire();
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }, btnPlay, btnHighScore, btnDanhGia, btnDoiAnh, btnReset, btnTitle, btnHome);
            }
        });

        // The play button zooms in at 200 ms, replay at 500 ms, the theme button at 800 ms and
        // rate at 1200 ms.
        setAnimationIn(btnPlay, btnDanhGia, btnDoiAnh, btnReset);
        initAd(layout);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        // The notification and mediation helpers are told about the resume before any overlay can
        // show.
        NotificationsHelper.getInstance().onStart();
        MediationAdHelper.getInstance().onResume();
        NotificationsHelper.getInstance().onResume();

        if (NativeAdHelper.getInstance() != null) {
            NativeAdHelper.getInstance().setErrorCodeNativead(0);
        }
        isCanNotification = true;

        Handler handler = new Handler();

        // Any reminder alarm set in onStop is cancelled half a second after coming back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlarmUtils.cancelAlarm(getApplicationContext());
            }
        }, 500);

        String savedNameItem = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("savenameitem", "animal_");

        // The hint reminder restarts on every resume, because onPause cancels it.
        showHint();

        // drawView is null on the first resume after onCreate, so nothing happens until the layout
        // callback has built the board.
        if (drawView != null && isOnGame) {
            // Without the isShowAds flag, returning to the game always lands on the pause menu.
            if (!isShowAds) {
                showGamePause();
            } else {
                // With isShowAds set, play resumes directly: the flag is consumed, the timer
                // reloads with its bonus, and a 2 s timer removes any banner without playing the
                // start sound.
                isShowAds = false;
                isGamePause = false;

                loadLineFire();

                mCountDownShowLayoutLevel = new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (layoutLevel != null) {
                            ((ViewGroup) layoutLevel.getParent()).removeView(layoutLevel);
                            layoutLevel = null;
                            mCountDownShowLayoutLevel = null;
                        }
                    }
                };
                mCountDownShowLayoutLevel.start();
                // The board is redrawn only when the stored theme prefix differs from the one
                // DrawView last drew with.
                if (!savedNameItem.equals(DrawView.nameItem)) {
                    drawView.callBackDraw();
                }
            }
        }

        // super.onResume runs after this screen's own resume steps.
        super.onResume();
    }

    @Override
    protected void onPause() {

        MediationAdHelper.getInstance().onPause();

        // Marking the game paused before saving makes a layout callback that runs later cancel the
        // timer instead of letting it run.
        isGamePause = true;

        saveStateLineFire();

        // The hint reminder is stopped here and restarted by showHint in onResume.
        if (mCountDownTimerHint != null) {
            mCountDownTimerHint.cancel();
        }
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        if (v == btnSound) {
            // Turning sound on sets the flag before buttonClickSound, because that method plays
            // only when the flag is already true. Turning sound off plays no click.
            if (GameConfig.isSoundOn) {
                GameConfig.isSoundOn = false;
                btnSound.setImageResource(R.drawable.btn_play_mute);
            } else {
                GameConfig.isSoundOn = true;
                buttonClickSound();
                btnSound.setImageResource(R.drawable.btn_play_vol);
            }
            // The choice is persisted under savesound.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("savesound", GameConfig.isSoundOn).apply();
        } else if (v == btnHint) {
            if (GameConfig.isSoundOn) {
                buttonClickSound();
            }
            v.clearAnimation();
            // A hint is spent only when one remains, none is active, and hintGame reports that it
            // found a pair. The decremented count is then saved and shown.
            if ((DrawView.mHint > 0) && !(isHint)) {
                if (drawView.hintGame()) {
                    setHint(--DrawView.mHint);
                    isHint = true;
                }
            }
        } else if (v == btnPause) {
            // For example, the 1st press requests no interstitial, the 2nd does, the 3rd does not,
            // and so on.
            PAUSE_COUNT++;
            if (PAUSE_COUNT % 2 == 0) {
                MediationAdHelper.getInstance().showInterstitialAd(new ICloseInterstitalAd() {
                    @Override
                    public void onNotShowInterstitialAd() {
                    }

                    @Override
                    public void onCloseInterstitialAd() {
                    }
                });
            }
            if (GameConfig.isSoundOn) {
                buttonClickSound();
            }
            mCountDownTimerHint.cancel();
            saveStateLineFire();
            mCountDownTimer.cancel();
            showGamePause();
        } else if (v.getId() == R.id.pikachu_btn_change_screen) {
            if (GameConfig.isSoundOn) {
                buttonClickSound();
            }
            // The background flips between types 1 and 2. Any other stored value becomes 1, and
            // the choice is saved under savebg.
            if (GameConfig.backgroundType == 1) {
                GameConfig.backgroundType = 2;
            } else {
                GameConfig.backgroundType = 1;
            }

            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savebg", GameConfig.backgroundType).apply();

            View ll = findViewById(R.id.mainLayout);
            String nameItem = PreferenceManager.getDefaultSharedPreferences(context).getString("savenameitem", "animal_");
            int bgPlayID = getResources().getIdentifier(nameItem + "bg_play_" + GameConfig.backgroundType, "drawable", context.getPackageName());
            ll.setBackgroundResource(bgPlayID);
            // The board redraws so its tiles match the new background.
            drawView.callBackDraw();
        }

    }

    /**
     * Stops the countdown and drops it. It is safe to call when no timer is running.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }

    /**
     * Starts the countdown from a progress value between 0 and 1000. Any running countdown is
     * cancelled first, so only one ever drives the bar.
     */
    private void setTimer(final int prog) {
        this.progress = prog;
        // For example, prog 1000 gives 360000 ms, prog 500 gives 180000 ms, and prog 405 gives
        // 145800 ms.
        int actualTime = Math.round((TIME_IN_ROUND * this.progress) / 1000.f);

        gameTimer.setProgress(prog);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(actualTime, 1000) {
            final int totalTime = TIME_IN_ROUND;

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is divided by a full round, not by this timer's own length,
                // so a resumed bar keeps its scale. For example, 180000 ms left gives 500.
                MainActivity.this.progress = (int) ((millisUntilFinished / (double) totalTime) * 1000);
                gameTimer.setProgress(MainActivity.this.progress);
                if (GameConfig.isSoundOn) {
                    // The tick sound plays on each one-second tick during the last 10 s.
                    if (millisUntilFinished < 10000) {
                        MediaPlayer heartBeat = MediaPlayer.create(context, R.raw.tick);
                        heartBeat.setOnCompletionListener(releaseWhenDone);
                        heartBeat.start();
                    }
                }
            }

            @Override
            public void onFinish() {
                progress = 0;
                gameTimer.setProgress(progress);

                if (GameConfig.isSoundOn) {
                    MediaPlayer bomb = MediaPlayer.create(context, R.raw.bomb_only);
                    bomb.setOnCompletionListener(releaseWhenDone);
                    bomb.start();
                }
                YoYo.with(Techniques.FadeOut).duration(800).playOn(mapview);

                // Board input is blocked while the map fades out over 800 ms.
                drawView.canclick = false;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Alpha is set back to 1 after the fade, so the map is visible again for
                        // the restart or under the game-over screen.
                        mapview.setAlpha(1);
                        // With more than one life left, the level is reset and a full round
                        // starts. For example, mLife 2 restarts, while mLife 1 goes to game over.
                        if (DrawView.mLife > 1) {

                            MediationAdHelper.getInstance().showInterstitialAd(new ICloseInterstitalAd() {
                                @Override
                                public void onNotShowInterstitialAd() {

                                }

                                @Override
                                public void onCloseInterstitialAd() {

                                }
                            });

                            isGamePause = false;
                            isOnGame = true;
                            drawView.saveMapPlay("");
                            drawView.resetLevel();
                            drawView.callBackDraw();
                            resetLineFire();
                            createLayoutLevel(drawView.Level + 1);
                        } else {
                            showGameOver();
                        }
                    }
                }, 1000);

            }
        }.start();
    }

    /**
     * Stores the given count under savelife. The three checkboxes reflect DrawView.mLife, with one
     * checked box per life from 0 to 3. Other values leave the boxes unchanged.
     */
    public void setLife(int life) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savelife", life).apply();

        switch (DrawView.mLife) {
            case 0:
                cbLife1.setChecked(false);
                cbLife2.setChecked(false);
                cbLife3.setChecked(false);
                break;
            case 1:
                cbLife1.setChecked(true);
                cbLife2.setChecked(false);
                cbLife3.setChecked(false);
                break;
            case 2:
                cbLife1.setChecked(true);
                cbLife2.setChecked(true);
                cbLife3.setChecked(false);
                break;
            case 3:
                cbLife1.setChecked(true);
                cbLife2.setChecked(true);
                cbLife3.setChecked(true);
                break;
        }
    }

    /**
     * Time of the last accepted play tap in the pause menu, used for the 1000 ms guard.
     */
    long lastClick = 0;

    /**
     * Sets the shared hint count, saves it synchronously under savehint, and shows it on the hint
     * badge.
     */
    public void setHint(int hint) {
        DrawView.mHint = hint;

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("savehint", DrawView.mHint).commit();

        tvHintNumber.setText("" + hint);
    }

    public void saveScoreData(int score) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The -1 default lets the first score, even 0, be stored.
        int savedScore = sharedPreferences.getInt("savedHighScore", -1);
        if (score > savedScore) {
            sharedPreferences.edit().putInt("savedHighScore", score).apply();
        }
    }


    /**
     * Back while paused does the default back action. During play it stops the hint and round
     * timers, saves state, and opens the pause menu instead.
     */
    @Override
    public void onBackPressed() {
        if (isGamePause) {
            super.onBackPressed();
        } else {
            mCountDownTimerHint.cancel();
            saveStateLineFire();
            mCountDownTimer.cancel();
            showGamePause();
        }
    }

    /**
     * Set to false when leaving through home or rate, which stops onStop from setting the alarm.
     * onResume sets it back to true.
     */
    private boolean isCanNotification = true;

    /**
     * Static and shared with other classes. While true, the hint button spends no more hints.
     */
    public static boolean isHint = false;
    /**
     * When set, the next onResume skips the pause menu and resumes the timer directly. onResume
     * clears it again.
     */
    public static boolean isShowAds = false;

    /**
     * Every 30 s the hint button plays a zoom animation and the reminder re-arms itself. This
     * continues only while hints remain, and any earlier reminder is cancelled first.
     */
    public void showHint() {
        if (mCountDownTimerHint != null) {
            mCountDownTimerHint.cancel();
            mCountDownTimerHint = null;
        }
        mCountDownTimerHint = new CountDownTimer(30000, 30000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (DrawView.mHint > 0) {
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in_limit);
                    btnHint.startAnimation(animation1);
                    showHint();
                }
            }
        }.start();
    }


    /**
     * Plays the zoom-in animation on up to four buttons at 200, 500, 800 and 1200 ms. The 1200 ms
     * button is optional and skipped when null.
     */
    private void setAnimationIn(final View btnPlay, final View btnDanhGia, final View btnDoiAnh, final View btnMoreGame) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
                btnPlay.startAnimation(animation1);
            }
        }, 200);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
                btnMoreGame.startAnimation(animation1);
            }
        }, 500);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
                btnDoiAnh.startAnimation(animation1);
            }
        }, 800);
        if (btnDanhGia != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
                    btnDanhGia.startAnimation(animation1);
                }
            }, 1200);

        }


    }

    /**
     * Plays the exit animation in order: three views slide out at once, then two more at 50 ms and
     * 100 ms. When the last of those ends, the title slides up and the play button zooms out over
     * 300 ms. The caller's listener is attached to that final zoom.
     */
    private void setAnimationOut(final Animator.AnimatorListener animatorListener, View btnPlay, View btnHighScore, View btnDanhGia, View btnDoiAnh, View btnMoreGame, final View btnTitle, View btnSound) {
        AnticipateInterpolator interpolator = new AnticipateInterpolator(1.5f);
        YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).playOn(btnDanhGia);
        YoYo.with(Techniques.SlideOutRight).duration(200).playOn(btnHighScore);
        YoYo.with(Techniques.SlideOutLeft).duration(200).playOn(btnSound);
        YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).delay(50).playOn(btnDoiAnh);
        // Chaining on this slide starts the title and play animations only after the other buttons
        // have left.
        YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(interpolator).delay(100).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                YoYo.with(Techniques.SlideOutUp).duration(200).playOn(btnTitle);
                YoYo.with(Techniques.ZoomOutDown).duration(300).withListener(animatorListener).playOn(btnPlay);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(btnMoreGame);
    }

    /**
     * Adds a container of the advertised banner size at the bottom centre of the given layout,
     * then places the mediation banner inside it.
     */
    private void initAd(RelativeLayout rlBackground) {
        RelativeLayout rlBannerView = new RelativeLayout(this);
        android.widget.RelativeLayout.LayoutParams lpRlBannerView = new android.widget.RelativeLayout.LayoutParams(ResourceManager.getInstance().advWidth, ResourceManager.getInstance().advHeight);
        lpRlBannerView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpRlBannerView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlBannerView.setLayoutParams(lpRlBannerView);
        rlBackground.addView(rlBannerView);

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
            // A banner can belong to only one parent, and adding a view that already has one
            // throws. It is therefore detached from any earlier overlay first.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            rlBannerView.addView(bannerView);
        }
    }

    @Override
    public void onSignInFailed() {
        // A failed sign-in shows a simple dialog saying leaderboards are not available.
        BaseGameUtils.makeSimpleDialog(this, getString(R.string.leaderboards_not_available)).show();
    }

    @Override
    public void onSignInSucceeded() {
        // After a successful sign-in, the leaderboards open at once, with the menu's request code.
        if (mHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), ActivityGameMenu.RC_UNUSED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A level banner still counting down is cancelled, so its onFinish does not run after the
        // activity is gone.
        if (mCountDownShowLayoutLevel != null) {
            mCountDownShowLayoutLevel.cancel();
        }

    }

    // Releases a sound's player once it has played; every sound of the board, menu and game screen uses it.
    static final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };

    /**
     * Plays the click sound on a new thread when sound is on. Each click creates its own player,
     * which the shared listener releases.
     */
    public void buttonClickSound() {
        if (GameConfig.isSoundOn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final MediaPlayer mp = MediaPlayer.create(context, R.raw.hint);
                    mp.start();
                    mp.setOnCompletionListener(releaseWhenDone);
                }
            }).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isCanNotification) {
            // Schedules the reminder alarm through AlarmUtils with the value 3 whenever the screen
            // stops without the player having left through home or rate.
            AlarmUtils.setAlarm(getApplicationContext(), 3);
        }
    }


    /**
     * Shows the points just earned as +N, for example +20, and plays the move-up animation on that
     * text.
     */
    public void setScorePlus(int scorePlus) {
        tvScorePlus.setText("+" + scorePlus);
        tvScorePlus.startAnimation(AnimationUtils.loadAnimation(context, R.anim.move_to_up));
    }
}
