/*
 * Runs a tile-matching board game inside one Android view: a grid of card types in which a player
 * taps two cards of the same type, and the pair is removed if a path with at most two turns joins
 * them through empty cells. The constructor calls Init and then NewGame. Init sizes the board,
 * loads the bitmaps and allocates the arrays, and NewGame then restores a board saved in default
 * shared preferences or deals a fresh one. CardClick finds the route with FindRoute. A background
 * thread then waits, clears the pair, applies the level's shift rule in translateLevel, and either
 * deals the next level with newMap or reshuffles with resetMap until some pair is reachable.
 * Board, level, score, life and hint are written back to preferences, the board on every draw. The
 * drawing and the background thread share the board through the view's lock.
 */
package com.norrolin.pikachu_android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.norrolin.pikachu_android.Animation.AnimtionLib;
import com.norrolin.pikachu_android.Animation.PulseAppAnimator;
import com.norrolin.pikachu_android.utils.GlobalTest;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.somestudio.games.picachu.R;

import java.util.Random;

/**
 * Board cells are addressed 1-based inside a ring of border cells that stay empty, so routes can
 * run around the outside of the cards. The per-type position lists use a 0-based index p, which
 * sits at row p / GameWidth + 1 and column p % GameWidth + 1. For example, with GameWidth 10, p 23
 * is row 3, column 4.
 */
public class DrawView extends View {

    /**
     * mCombo is capped here. Because mCombo also indexes COMBO_TEXT_COLOR, the cap keeps the index
     * within that array's seven entries, 0 through 6.
     */
    public static final int MAX_COMBO = 6;
    public static final int MAX_LIFE = 3;
    public static final int MAX_HINT = 3;
    /**
     * Colors for the score text, indexed by the current combo. Index 0 is restored whenever the
     * combo resets.
     */
    public static final int[] COMBO_TEXT_COLOR = {
            0xFFCCFF00,
            0xFF00FF00,
            0xFF00FFFF,
            0xFF007DFF,
            0xFFFF00FF,
            0xFF7D007D,
            0xFFFF0000
    };
    /**
     * Prefixes of drawable resource names. The card faces are looked up as prefix plus 1..CardNo,
     * and the theme images as prefix plus "bg_card_", "focus_" or "bg_play_" plus the background
     * type.
     */
    public static final String NAME_ANIMAL_1 = "animal_";
    public static final String NAME_ANIMAL_2 = "image_";
    public static final String NAME_FRUIT = "fruit_";
    public static final String NAME_HALLOWEN = "newyear_";

    /**
     * Keys in the default shared preferences. The map key holds the board as space-separated card
     * numbers, row by row, with -1 for an empty cell, in the order DrawBG writes it and NewGame
     * parses it.
     */
    public final static String SAVE_MAP_PLAY = "mapplay";
    public final static String SAVE_LEVEL_PLAY = "levelplay";
    public final static String SAVE_CURRENT_SCORE = "currentscore";
    public final static String SAVE_LIFE = "savelife";
    public final static String SAVE_HINT = "savehint";
    public final static String SAVE_HIGH_SCORE = "highscore";
    public final static String SAVE_MODE = "save_mode";
    public final static String SAVE_NAME_ITEM = "savenameitem";

    /**
     * Count of inner columns and rows, excluding the border. Init overwrites both from the view
     * size and the saved mode before any board is built.
     */
    public static int GameWidth = 10;
    public static int GameHight = 8;
    public static int CardSizeW = 44;
    public static int CardSizeH = 54;
    /**
     * View size in pixels, set from the constructor arguments; used for card sizing and for
     * mapping touches to cells.
     */
    public static int width = 550;
    public static int height = 750;
    /**
     * Score, lives and hints as a static copy of the values kept in preferences, written back
     * through saveCurrentScore and read again in NewGame.
     */
    public static int currentScore;
    /**
     * Cleared when a matched pair starts its removal and set again by resetMap or by the
     * level-complete branch. onTouchEvent and hintGame ignore input while it is false.
     */
    public static boolean canSelect = true;
    public static int mLife;
    public static int mHint;
    public static String nameItem;
    /**
     * Half of the horizontal pixels left over after GameWidth cards, so the board sits centred;
     * both DrawBG and onTouchEvent subtract it.
     */
    public static int marginRight = 0;
    public static int left;
    public static int top;

    private Bitmap cardBackground;
    private Bitmap cardFocus;

    /**
     * Paint for draw path
     */
    public static Paint paintPath;
    /**
     * Stroke-style red paint; its width is half the path width.
     */
    public static Paint paintBoderSelect;
    public static int drawPathWidth;
    /**
     * Number of distinct card types. Init sets it to a quarter of the inner cells, so that
     * PicCount copies of each type exactly fill a fresh board.
     */
    static int CardNo = 15;
    public int Level;
    public DrawPath drawPathView;
    public TextView tvBarScore;
    public boolean canclick = true;
    /**
     * Copies of each card type dealt on a fresh board. Each type must stay even so that every card
     * can be paired.
     */
    int PicCount = 4;
    private Bitmap[] CardImages;
    private int[] ImagePath;
    /**
     * Cell values: -1 is empty, 0..CardNo-1 is a card type, and -2 is a temporary mark used during
     * a route search or a reshuffle.
     */
    int[][] CardMatrix;
    /**
     * Cards still on the board, per type. resetMap sums this to know how many cards to redeal.
     */
    int[] CardCountExist;
    public MainActivity pikachuActivity;
    /**
     * Cards left on the board; reaching 0 ends the level.
     */
    int RemainingCount;
    Boolean CardSelected;
    /**
     * CardX/CardY hold the first selected cell, and CurX/CurY the second cell of a matched or
     * hinted pair. A value of 0 means none, since column and row 0 are border.
     */
    int CardY;
    int CardX;
    int CurX;
    int CurY;
    Boolean drawingPath = false;
    /**
     * Direction taken into each step of the route being explored. Together with tX/tY and tCount
     * it forms the DFS stack, while rX/rY/rCount keep the best finished route.
     */
    Direction[] d;

    int[] rX;
    int rCount;
    int[] rY;
    int tCount;
    int[] tX;
    int[] tY;
    /**
     * For each card type, the 0-based positions of its cards. CardClick, translateLevel and
     * resetMap update it whenever cells change, so hintGame and checkExistDuongDi can pair cards
     * of a type without scanning the grid.
     */
    public CardPikachuData[] MatrixCardCreate;
    private Context context;
    private int mCombo;
    /**
     * One-shot timer that resets the combo three seconds after the last match; it is replaced on
     * every match.
     */
    private CountDownTimer mCountDownTimerCombo;


    /**
     * Init must run before NewGame, because NewGame fills CardMatrix, MatrixCardCreate and the
     * route buffers that Init allocates from the board size.
     */
    public DrawView(Context context, int w, int h, TextView tvBarScore, DrawPath dr, Activity pikachu) {
        super(context);

        this.pikachuActivity = (MainActivity) pikachu;
        width = w;
        height = h;
        this.context = context;
        this.tvBarScore = tvBarScore;
        this.drawPathView = dr;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        Init();
        NewGame();
    }

    /**
     * Sets up board size, card images and paints
     */
    private void Init() {
        // Saved mode 0 gives a 6-row board; any other value gives 8 rows.
        int gameMode = PreferenceManager.getDefaultSharedPreferences(pikachuActivity).
                getInt(SAVE_MODE, 0);

        if (gameMode == 0)
            GameHight = 6;
        else
            GameHight = 8;

        Bitmap defaulImage = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.image_1);

        // Example: a height of 720 gives CardSizeH 120. A card image 80 wide and 100 high then
        // gives CardSizeW 96. A width of 1000 gives GameWidth 10, and marginRight is (1000 - 960)
        // / 2 = 20.
        CardSizeH = height / GameHight;
        CardSizeW = CardSizeH * defaulImage.getWidth() / defaulImage.getHeight();
        GameWidth = width / CardSizeW;
        // An even width keeps GameWidth * GameHight divisible by 4 for both 6 and 8 rows, so
        // CardNo * PicCount equals the cell count. For example, 11 columns becomes 10.
        if (GameWidth % 2 == 1) GameWidth--;
        marginRight = (width - GameWidth * CardSizeW) / 2;

        // Example: 10 columns by 6 rows gives 60 cells, so CardNo is 15, with four copies of each
        // type.
        CardNo = GameWidth * GameHight / 4;

        // Level is still 0 here, so this uses the early-level settings. NewGame calls
        // configureLevel again once the real level is known.
        configureLevel();


        // Posted so it runs after the progress layout has been laid out; it sets that layout to
        // the board's pixel width.
        pikachuActivity.layoutProgess.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pikachuActivity.layoutProgess.getLayoutParams();
                layoutParams.width = CardSizeW * GameWidth;
                pikachuActivity.layoutProgess.setLayoutParams(layoutParams);
            }
        });

        CardImages = new Bitmap[CardNo];
        ImagePath = new int[CardNo];

        nameItem = PreferenceManager.getDefaultSharedPreferences(context).
                getString(SAVE_NAME_ITEM, NAME_ANIMAL_1);


        // The theme's card background and focus images are resolved by name and scaled to one card
        // cell.
        int bgCardID = getResources().getIdentifier(nameItem + "bg_card_" +
                GameConfig.backgroundType, "drawable", context.getPackageName());
        cardBackground = BitmapFactory.decodeResource(context.getResources(), bgCardID);
        cardBackground = Bitmap.createScaledBitmap(cardBackground, CardSizeW, CardSizeH, false);

        int bgBtnID = getResources().getIdentifier(nameItem + "focus_" +
                GameConfig.backgroundType, "drawable", context.getPackageName());
        cardFocus = BitmapFactory.decodeResource(context.getResources(), bgBtnID);
        cardFocus = Bitmap.createScaledBitmap(cardFocus, CardSizeW, CardSizeH, false);
        // Card type k is drawn from resource nameItem + (k + 1), so the images array is indexed by
        // the same type numbers stored in CardMatrix.
        for (int i = 1; i <= CardNo; i++) {

            ImagePath[i - 1] = getResources().getIdentifier(nameItem + i, "drawable", context.getPackageName());
            CardImages[i - 1] = BitmapFactory.decodeResource(getResources(), ImagePath[i - 1]);
            CardImages[i - 1] = BITMAP_RESIZER(CardImages[i - 1], CardSizeW, CardSizeH);
        }

        /**
         * Init for draw path between two card
         */
        drawPathWidth = CardSizeH / 10;
        // The path stroke is a tenth of the card height, so a card 120 high draws a 12-pixel path
        // and a 6-pixel selection border.
        paintPath = new Paint();
        paintPath.setColor(Color.GREEN);
        paintPath.setStrokeWidth(drawPathWidth);

        paintBoderSelect = new Paint();
        paintBoderSelect.setColor(Color.RED);
        paintBoderSelect.setStrokeWidth(drawPathWidth / 2);
        paintBoderSelect.setStyle(Paint.Style.STROKE);

        // Two extra rows and columns form the empty border ring, which lets FindRoute pass around
        // the edge of the cards without special-casing the boundary.
        CardMatrix = new int[GameHight + 2][GameWidth + 2];
        MatrixCardCreate = new CardPikachuData[CardNo];

        // FindRoute marks every visited cell -2, so a route never holds more steps than there are
        // cells; buffers of this size cannot overflow.
        int MAX = (GameHight + 2) * (GameWidth + 2);
        rX = new int[MAX];
        rY = new int[MAX];
        tX = new int[MAX];
        tY = new int[MAX];
        d = new Direction[MAX];
    }

    /**
     * Sets the round time and the number of neighbouring pairs to deal from Level and the board
     * size. In the first three levels, the branches that don't assign SO_CAP keep whatever value
     * it already holds.
     */
    private void configureLevel() {
        if (Level < 3) {
            if (GameHight >= 8) {
                if (GameWidth >= 15) {
                    GlobalTest.SO_CAP = 14;
                    MainActivity.TIME_IN_ROUND = 420000;
                } else if (GameWidth == 14) {
                    MainActivity.TIME_IN_ROUND = 360000;
                    GlobalTest.SO_CAP = 8;
                } else {
                    MainActivity.TIME_IN_ROUND = 360000;
                }
            } else {
                if (GameWidth >= 14) {
                    GlobalTest.SO_CAP = 8;
                    MainActivity.TIME_IN_ROUND = 360000;
                } else {
                    MainActivity.TIME_IN_ROUND = 360000;
                }
            }
        } else {
            // Example: a 10 by 8 board at level 9 gets 10 * 8 * 2500 - 1 * 15000 = 185000. Every
            // further nine levels take another 15000 off.
            MainActivity.TIME_IN_ROUND = GameWidth * GameHight * 2500 - (Level / 9) * 15 * 1000;
            GlobalTest.SO_CAP = 0;
        }
        Log.d("hung", "Init() returned: " + MainActivity.TIME_IN_ROUND);
    }

    /**
     * Add card to matrix
     */
    public void NewGame() {
        // Clears the selection and any drawn path before the board is rebuilt.
        canclick = true;
        RemainingCount = 0;
        CardSelected = false;
        CardY = 0;
        CardX = 0;
        CurX = 0;
        CurY = 0;
        drawPathView.drawPath0();

        // A saved map, score, lives and hints are read first. The life and hint defaults are the
        // maximums for a first start.
        String mapPlay = PreferenceManager.getDefaultSharedPreferences(context).getString(SAVE_MAP_PLAY, "");

        currentScore = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_CURRENT_SCORE, 0);

        mLife = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_LIFE, MAX_LIFE);
        mHint = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_HINT, MAX_HINT);

        int[] CardCount = new int[CardNo];
        CardCountExist = new int[CardNo];

        // Every cell, border included, starts empty, and each type's position list starts fresh.
        for (int i = 0; i < GameHight + 2; i++)
            for (int j = 0; j < GameWidth + 2; j++)
                CardMatrix[i][j] = -1; //-1 means the cell is empty

        for (int i = 0; i < CardNo; i++) {
            CardCountExist[i] = 0;
            MatrixCardCreate[i] = new CardPikachuData(i);
        }
        String[] arrString = mapPlay.split(" ");
        // A saved map is restored only when its token count equals the current board's cells. A
        // count that differs, for example after the mode changed the row count, falls through to a
        // fresh deal.
        if (arrString.length == GameHight * GameWidth) {
            Level = PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVE_LEVEL_PLAY, 0);
            configureLevel();

            tvBarScore.setText(String.format("%05d", currentScore));
            pikachuActivity.setHint(mHint);
            pikachuActivity.setLife(mLife);
            for (int i = 0; i < GameHight; i++) {
                for (int j = 0; j < GameWidth; j++) {
                    // Token i * GameWidth + j is the 0-based position of row i, column j; it is
                    // placed one row and one column in, past the border.
                    int card = Integer.parseInt(arrString[i * GameWidth + j]);
                    if (card != -1) {
                        RemainingCount++;
                        CardMatrix[i + 1][j + 1] = card;
                        CardCountExist[card]++;
                        MatrixCardCreate[card].add(i * GameWidth + j);
                    }
                }
            }
        } else {
            // Fresh deal: each type starts with PicCount copies, both in the dealing budget and in
            // the remaining count.
            for (int i = 0; i < CardNo; i++) {
                CardCount[i] = PicCount;
                CardCountExist[i] = PicCount;
            }
            Level = 0;
            configureLevel();

            // The test override is applied after configureLevel, so the round time and SO_CAP
            // still come from level 0.
            if (GlobalTest.IS_TEST) {
                Level = GlobalTest.LEVEL;
            }

            int currentPosition;

            currentScore = 0;
            mLife = MAX_LIFE;
            mHint = MAX_HINT;

            pikachuActivity.setHint(mHint);
            tvBarScore.setText(String.format("%05d", currentScore));
            pikachuActivity.setLife(mLife);
            saveCurrentScore(currentScore);
            pikachuActivity.showHint();
            saveLevelPlay(Level);


            Random rnd = new Random();

            int i, t;
            int SO_CAP_RND2;
            SO_CAP_RND2 = GlobalTest.SO_CAP;

            RemainingCount = GameHight * GameWidth;
            // Deals SO_CAP pairs first, each into a random cell and one of its neighbours, so some
            // matches sit side by side. Each pair takes two copies from one type.
            for (t = 0; t < SO_CAP_RND2; t++) {
                i = rnd.nextInt(CardNo);
                while (CardCount[i] == 0) i = (i + 1) % CardNo;
                CardCount[i] -= 2;
                currentPosition = rnd.nextInt(RemainingCount);
                int curPos2 = findNextLocation(currentPosition);
                // Probes forward from the random cell until both it and its freshly chosen
                // neighbour are empty. Wrapping modulo the cell count keeps the probe on the
                // board.
                while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1 ||
                        CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] != -1) {
                    currentPosition = (currentPosition + 1) % RemainingCount;
                    curPos2 = findNextLocation(currentPosition);
                }

                MatrixCardCreate[i].add(currentPosition);
                MatrixCardCreate[i].add(curPos2);
                CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = i;
                CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] = i;
            }
            // The remaining cells get single cards. The per-type budget sums exactly to the cells
            // still free, so every empty cell is filled and every copy is dealt.
            for (i = 0; i < RemainingCount - SO_CAP_RND2 * 2; i++) {
                t = rnd.nextInt(CardNo);
                while (CardCount[t] == 0) t = (t + 1) % CardNo;
                CardCount[t]--;
                currentPosition = rnd.nextInt(RemainingCount);
                // Linear probing from a random start finds the next empty cell, wrapping around
                // the board.
                while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1)
                    currentPosition = (currentPosition + 1) % RemainingCount;
                MatrixCardCreate[t].add(currentPosition);
                CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = t;
            }
        }
        CardSelected = false;
        pikachuActivity.loadLineFire();

    }

    /**
     * Costs one life and deals a fresh board for the current Level. It does not reread the saved
     * map, rerun configureLevel, or touch score and hints.
     */
    public void resetLevel() {
        canclick = true;
        pikachuActivity.setLife(--mLife);
        RemainingCount = 0;
        CardSelected = false;
        CardY = 0;
        CardX = 0;
        CurX = 0;
        CurY = 0;
        drawPathView.drawPath0();

        // From here on the steps are the same as the fresh deal in NewGame: clear the grid, give
        // each type PicCount copies, deal SO_CAP neighbouring pairs, then fill the rest with
        // single cards.
        int[] CardCount = new int[CardNo];
        CardCountExist = new int[CardNo];

        for (int i = 0; i < GameHight + 2; i++)
            for (int j = 0; j < GameWidth + 2; j++)
                CardMatrix[i][j] = -1; //-1 means the cell is empty

        for (int i = 0; i < CardNo; i++) {
            CardCountExist[i] = 0;
            MatrixCardCreate[i] = new CardPikachuData(i);
        }
        for (int i = 0; i < CardNo; i++) {
            CardCount[i] = PicCount;
            CardCountExist[i] = PicCount;
        }

        int currentPosition;

        Random rnd = new Random();

        int i, t;
        int SO_CAP_RND2;

        SO_CAP_RND2 = GlobalTest.SO_CAP;

        RemainingCount = GameHight * GameWidth;
        for (t = 0; t < SO_CAP_RND2; t++) {
            i = rnd.nextInt(CardNo);
            while (CardCount[i] == 0) i = (i + 1) % CardNo;
            CardCount[i] -= 2;
            currentPosition = rnd.nextInt(RemainingCount);
            int curPos2 = findNextLocation(currentPosition);
            while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1 ||
                    CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] != -1) {
                currentPosition = (currentPosition + 1) % RemainingCount;
                curPos2 = findNextLocation(currentPosition);
            }

            MatrixCardCreate[i].add(currentPosition);
            MatrixCardCreate[i].add(curPos2);
            CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = i;
            CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] = i;
        }
        for (i = 0; i < RemainingCount - SO_CAP_RND2 * 2; i++) {
            t = rnd.nextInt(CardNo);
            while (CardCount[t] == 0) t = (t + 1) % CardNo;
            CardCount[t]--;
            currentPosition = rnd.nextInt(RemainingCount);
            while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1)
                currentPosition = (currentPosition + 1) % RemainingCount;
            MatrixCardCreate[t].add(currentPosition);
            CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = t;
        }
        CardSelected = false;
    }

    private void newMap() {
        // Called after Level has been incremented, so configureLevel sets the time and pair count
        // for the new level before dealing.
        configureLevel();
        // The same dealing steps as resetLevel, but without costing a life.
        int[] CardCount = new int[CardNo];
        CardCountExist = new int[CardNo];

        for (int i = 0; i < GameHight + 2; i++)
            for (int j = 0; j < GameWidth + 2; j++)
                CardMatrix[i][j] = -1; //-1 means the cell is empty

        for (int i = 0; i < CardNo; i++) {
            CardCountExist[i] = 0;
            MatrixCardCreate[i] = new CardPikachuData(i);
        }

        for (int i = 0; i < CardNo; i++) {
            CardCount[i] = PicCount;
            CardCountExist[i] = PicCount;
        }

        int currentPosition;

        Random rnd = new Random();

        int i, t;
        int SO_CAP_RND2;

        SO_CAP_RND2 = GlobalTest.SO_CAP;

        RemainingCount = GameHight * GameWidth;
        for (t = 0; t < SO_CAP_RND2; t++) {
            i = rnd.nextInt(CardNo);
            while (CardCount[i] == 0) i = (i + 1) % CardNo;
            CardCount[i] -= 2;
            currentPosition = rnd.nextInt(RemainingCount);
            int curPos2 = findNextLocation(currentPosition);
            while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1 ||
                    CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] != -1) {
                currentPosition = (currentPosition + 1) % RemainingCount;
                curPos2 = findNextLocation(currentPosition);
            }

            MatrixCardCreate[i].add(currentPosition);
            MatrixCardCreate[i].add(curPos2);
            CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = i;
            CardMatrix[curPos2 / GameWidth + 1][curPos2 % GameWidth + 1] = i;
        }
        for (i = 0; i < RemainingCount - SO_CAP_RND2 * 2; i++) {
            t = rnd.nextInt(CardNo);
            while (CardCount[t] == 0) t = (t + 1) % CardNo;
            CardCount[t]--;
            currentPosition = rnd.nextInt(RemainingCount);
            while (CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] != -1)
                currentPosition = (currentPosition + 1) % RemainingCount;
            MatrixCardCreate[t].add(currentPosition);
            CardMatrix[currentPosition / GameWidth + 1][currentPosition % GameWidth + 1] = t;
        }
        CardSelected = false;
    }

    /**
     * Draw Background, card
     *
     * @param canvas canvas
     */
    private synchronized void DrawBG(Canvas canvas) {
        // Synchronized with the removal block in CardClick's background thread, so a frame never
        // draws cells half-way through a removal, shift or reshuffle.
        String str = "";
        canvas.save();
        for (int i = 1; i < GameHight + 1; i++) {
            for (int j = 1; j < GameWidth + 1; j++) {
                // Column j's left edge is counted back from the right margin. Example: width 1000,
                // 10 columns of 96 and margin 20 put column 1 at 20 and column 10 at 884.
                int left = width - (GameWidth + 1 - j) * CardSizeW - marginRight;
                int top = CardSizeH * (i - 1);
                if (CardMatrix[i][j] == -1) {
                    // The string gathers every inner cell in row order, the layout NewGame parses
                    // back.
                    str += "-1 ";
                } else {
                    str += CardMatrix[i][j] + " ";
                    // Both the first selection and the second cell of a matched or hinted pair use
                    // the focus background.
                    if ((i == CardY && j == CardX) || (i == CurY && j == CurX))
                        canvas.drawBitmap(cardFocus, left, top, null);
                    else
                        canvas.drawBitmap(cardBackground, left, top, null);
                    canvas.drawBitmap(CardImages[CardMatrix[i][j]], left, top, null);
                }


            }
        }
        canvas.restore();
        // The board is saved on every redraw, so a restart resumes from the last frame that was
        // drawn.
        saveMapPlay(str);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // All drawing is in DrawBG.
        DrawBG(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-down selects a card. Every event is consumed, because the method always
        // returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (canSelect) {
                    // This inverts DrawBG's column formula. With width 1000, margin 20 and card
                    // 96: x = 30 gives (950 / 96) = 9, so dowx 0 (column 1). Touches in the right
                    // margin truncate toward 0, so they land in the last column.
                    int dowx = GameWidth - (int) ((width - event.getX() - marginRight) / CardSizeW) - 1;
                    int dowy = (int) (event.getY() / CardSizeH);
                    // Up to one column or row beyond the board is accepted. That maps to a border
                    // cell, which is always empty, so CardClick returns at once.
                    if ((dowx >= 0) & (dowy >= 0) & (dowx <= GameWidth) & (dowy <= GameHight))
                        CardClick(dowx + 1, dowy + 1);
                }
                break;
        }

        return true;
    }

    /**
     * Counts how many turns it take to draw path from begin to end
     *
     * @param d      directions of the path steps
     * @param tCount number of steps in the path
     * @return number of direction changes
     */
    private int CountTurn(Direction[] d, int tCount) {
        // Step 0 has no direction, so comparison starts at steps 1 and 2. Example: None, Right,
        // Right, Down, Left counts 2 turns.
        int count = 0;

        for (int i = 2; i < tCount; i++)
            if (d[i - 1] != d[i]) count++;
        return count;
    }

    /**
     * Find shortest path between two cells
     *
     * @param x  current x
     * @param y  current y
     * @param x1 end x
     * @param y1 end y
     * @param d  direction
     */
    private void FindRoute(int x, int y, int x1, int y1, Direction d) {
        // Depth-first search from (x, y) toward (x1, y1) over empty cells, border included. The
        // caller must first empty both end cells, since only -1 cells can be entered.
        if (!(x < 0 | y < 0 | x > GameWidth + 1 | y > GameHight + 1) &&
                CardMatrix[y][x] == -1) {
            tX[tCount] = x;
            tY[tCount] = y;
            this.d[tCount] = d;

            //Just find path with at most 2 turns
            if (CountTurn(this.d, tCount + 1) <= 2) {
                // Steps whose prefix already has more than two turns are pruned here, which keeps
                // the search small and enforces the game's two-turn rule.
                tCount++;
                // Marked -2 so this route does not revisit the cell; the mark is undone on the way
                // back.
                CardMatrix[y][x] = -2;

                if (x == x1 && y == y1) {
                    // All routes with at most two turns are explored, and only a strictly shorter
                    // one replaces the stored route. That stored route includes both end cells.
                    if (tCount < rCount) {
                        rCount = tCount;
                        for (int i = 0; i < tCount; i++) {
                            rX[i] = tX[i];
                            rY[i] = tY[i];
                        }
                    }
                } else {
                    FindRoute(x - 1, y, x1, y1, Direction.Left);
                    FindRoute(x + 1, y, x1, y1, Direction.Right);
                    FindRoute(x, y - 1, x1, y1, Direction.Up);
                    FindRoute(x, y + 1, x1, y1, Direction.Down);
                }
                // Backtracking pops the step and empties the cell again, so the board is unchanged
                // once the search returns.
                tCount--;
                CardMatrix[y][x] = -1;
            }
        }
    }

    /**
     * Callback for ToutchEvent
     *
     * @param x location x
     * @param y location y
     */
    private void CardClick(int x, int y) {

        // Taps are ignored while canclick is off or the cell is empty.
        if (!canclick || CardMatrix[y][x] == -1) return;
        if (!CardSelected) {
            // The click sound is started on its own thread, and the player is released by
            // MainActivity's completion listener.
            if (GameConfig.isSoundOn) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final MediaPlayer mp = MediaPlayer.create(context, R.raw.click);
                        mp.start();
                        mp.setOnCompletionListener(MainActivity.releaseWhenDone);
                    }
                }).start();
            }


            CardSelected = true;
            // A new first selection drops any highlight from an earlier pair or hint.
            CurX = CurY = 0;
            CardX = x;
            CardY = y;
            drawPathView.drawPath0();
        } else if (x == CardX && y == CardY) {
            // Tapping the selected card again clears the selection.
            CardX = CardY = CardY = CardX = CurX = CurY = 0;
            CardSelected = false;
        } else if (CardMatrix[y][x] == CardMatrix[CardY][CardX]) {
            // Both cards are blanked so FindRoute can step onto its start and end, then restored
            // before anything reads the board. rCount starting at MAX_VALUE means no route was
            // found.
            int iTemp = CardMatrix[y][x];
            CardMatrix[y][x] = -1;
            CardMatrix[CardY][CardX] = -1;
            rCount = Integer.MAX_VALUE;
            tCount = 0;
            FindRoute(x, y, CardX, CardY, Direction.None);
            CardMatrix[CardY][CardX] = iTemp;
            CardMatrix[y][x] = iTemp;

            if (rCount != Integer.MAX_VALUE) {

                // Input stays blocked until the background thread finishes removing the pair and
                // resetMap or the next level re-enables it.
                canSelect = false;
                MainActivity.isHint = false;
                // The combo rises by one per match, up to 6, and setTimeCombo restarts its
                // three-second window.
                if (mCombo < MAX_COMBO) mCombo++;
                pikachuActivity.btnHint.clearAnimation();
                setTimeCombo();

                pikachuActivity.showHint();

                addNewScore();

                // The second card is kept in CurX/CurY so both stay highlighted while the path
                // shows and the removal knows which cells to clear.
                CurX = x;
                CurY = y;
                drawPathView.drawPath(rCount, rX, rY);


                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        drawingPath = true;
                        playComboSound();
                        DrawView.this.postInvalidate();
                        // RemainingCount still includes this pair here, so 2 means it is the last
                        // pair on the board.
                        if (RemainingCount == 2) {
                            pikachuActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pikachuActivity.cancelTimer();
                                }
                            });
                        }
                        try {
                            // The 400 ms pause leaves the path and highlights on screen before the
                            // cards vanish.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The draw reads the board on the UI thread, so the board changes below,
                        // path checks and reshuffle included, run under the view's lock.
                        synchronized (DrawView.this) {
                            drawingPath = false;

                            // Cells are converted back to 0-based positions to drop them from
                            // their type's list before the cells are cleared.
                            MatrixCardCreate[CardMatrix[CurY][CurX]].remove(CurX - 1 + (CurY - 1) * GameWidth);
                            MatrixCardCreate[CardMatrix[CardY][CardX]].remove(CardX - 1 + (CardY - 1) * GameWidth);

                            CardCountExist[CardMatrix[CurY][CurX]]--;
                            CardCountExist[CardMatrix[CardY][CardX]]--;

                            CardMatrix[CurY][CurX] = -1;
                            CardMatrix[CardY][CardX] = -1;

                            // Must run after both cells are emptied and before the coordinates are
                            // reset, because each shift rule starts from the two removed cells.
                            translateLevel();

                            RemainingCount -= 2;
                            CardSelected = false;
                            drawPathView.drawPath();
                            // Board cleared: the level is advanced and saved, the saved map is
                            // wiped, and a new board is dealt under the same lock.
                            if (RemainingCount == 0) {
                                Level++;

                                saveLevelPlay(Level);
                                saveMapPlay("");
                                newMap();
                                DrawView.this.postInvalidate();
                                pikachuActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediationAdHelper.getInstance().showInterstitialAd(new ICloseInterstitalAd() {
                                            @Override
                                            public void onNotShowInterstitialAd() {

                                            }

                                            @Override
                                            public void onCloseInterstitialAd() {
                                                MainActivity.isShowAds = true;
                                            }
                                        });
                                        // Level is 0-based here, so the layout is shown with Level
                                        // + 1.
                                        pikachuActivity.createLayoutLevel(Level + 1);
                                        pikachuActivity.resetLineFire();
                                        // Each completed level returns one hint, up to MAX_HINT.
                                        if (mHint < MAX_HINT) {
                                            pikachuActivity.setHint(++mHint);
                                        }

                                        // Every third completed level returns one life, up to
                                        // MAX_LIFE.
                                        if (Level > 0 && Level % 3 == 0) {
                                            if (mLife < MAX_LIFE) {
                                                pikachuActivity.setLife(++mLife);
                                            }
                                        }


                                    }
                                });
                                canSelect = true;
                                CardX = CardY = CurX = CurY = 0;
                            } else {
                                // Reshuffles only if no reachable pair is left. It also re-enables
                                // input and clears the highlights.
                                resetMap();
                                DrawView.this.postInvalidate();
                            }
                        }

                    }
                }).start();

            } else {
                // Same type but no route within two turns: the selection drops and the "no" sound
                // plays, but the combo is kept.
                CardX = CardY = CardY = CardX = CurX = CurY = 0;
                CardSelected = false;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (GameConfig.isSoundOn) {
                            final MediaPlayer mp = MediaPlayer.create(context, R.raw.no);
                            mp.start();
                            mp.setOnCompletionListener(MainActivity.releaseWhenDone);
                        }
                    }
                }).start();
            }
        } else {
            // Different types: the selection drops, the "no" sound plays, and the combo is reset
            // at once, with its timer cancelled and the score color returned to index 0.
            CardX = CardY = CardY = CardX = CurX = CurY = 0;
            CardSelected = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (GameConfig.isSoundOn) {
                        final MediaPlayer mp = MediaPlayer.create(context, R.raw.no);
                        mp.start();
                        mp.setOnCompletionListener(MainActivity.releaseWhenDone);
                    }

                }
            }).start();

            if (mCountDownTimerCombo != null) {
                mCountDownTimerCombo.cancel();
            }
            mCombo = 0;
            AnimtionLib.translateTextColor(tvBarScore.getCurrentTextColor(), COMBO_TEXT_COLOR[0], tvBarScore);
        }
        //Redraw views
        invalidate();

    }

    /**
     * Each match is worth 4 plus the combo: the first match after a reset scores 5, and a full
     * combo of 6 scores 10. The new total is saved at once.
     */
    private void addNewScore() {
        int oldScore = currentScore;
        currentScore += (mCombo + 4);
        pikachuActivity.setScorePlus(mCombo + 4);
        saveCurrentScore(currentScore);

        YoYo.with(new PulseAppAnimator())
                .duration(500)
                .playOn(pikachuActivity.findViewById(R.id.layoutScore));
        AnimtionLib.animateTextView(oldScore, currentScore, tvBarScore);
        AnimtionLib.translateTextColor(tvBarScore.getCurrentTextColor(), COMBO_TEXT_COLOR[mCombo], tvBarScore);
    }


    /**
     * CALL BACK FROM SETTING
     */
    public void callBackDraw() {
        // The view's grandparent holds the play background, so it is re-themed along with the
        // cards.
        View bgPlay = (View) this.getParent().getParent();

        nameItem = PreferenceManager.getDefaultSharedPreferences(context).
                getString(SAVE_NAME_ITEM, NAME_ANIMAL_1);

        // The change-screen button is hidden for the two animal item sets and shown for any other.
        if (nameItem.equals(NAME_ANIMAL_2) || nameItem.equals(NAME_ANIMAL_1))
            pikachuActivity.btnChangeScreen.setVisibility(View.GONE);
        else
            pikachuActivity.btnChangeScreen.setVisibility(View.VISIBLE);

        // Reloads the same resources as Init under the newly saved prefix. It relies on Init
        // having sized ImagePath and CardImages.
        int bgPlayID = getResources().getIdentifier(nameItem + "bg_play_" + GameConfig.backgroundType,
                "drawable", context.getPackageName());
        bgPlay.setBackgroundResource(bgPlayID);
        int bgCardID = getResources().getIdentifier(nameItem + "bg_card_" +
                GameConfig.backgroundType, "drawable", context.getPackageName());
        cardBackground = BitmapFactory.decodeResource(context.getResources(), bgCardID);
        cardBackground = Bitmap.createScaledBitmap(cardBackground, CardSizeW, CardSizeH, false);

        int bgBtnID = getResources().getIdentifier(nameItem + "focus_" +
                GameConfig.backgroundType, "drawable", context.getPackageName());
        cardFocus = BitmapFactory.decodeResource(context.getResources(), bgBtnID);
        cardFocus = Bitmap.createScaledBitmap(cardFocus, CardSizeW, CardSizeH, false);

        for (int i = 1; i <= CardNo; i++) {
            ImagePath[i - 1] = getResources().getIdentifier(nameItem + i, "drawable", context.getPackageName());
            CardImages[i - 1] = BitmapFactory.decodeResource(getResources(), ImagePath[i - 1]);
            CardImages[i - 1] = BITMAP_RESIZER(CardImages[i - 1], CardSizeW, CardSizeH);
        }
        invalidate();

    }


    public boolean hintGame() {
        // Any pending selection is dropped, and no hint is given while a removal is in progress.
        CardSelected = false;
        if (!canSelect)
            return false;
        else {
            // Tries every pair of positions within each type, in type order, and stops at the
            // first pair FindRoute can join.
            for (int i = 0; i < CardNo; i++) {
                if (MatrixCardCreate[i].count > 0) {
                    for (int j = 0; j < MatrixCardCreate[i].count - 1; j++)
                        for (int k = j + 1; k < MatrixCardCreate[i].count; k++) {
                            int p1 = MatrixCardCreate[i].listPosition.get(j);
                            int p2 = MatrixCardCreate[i].listPosition.get(k);
                            {
                                rCount = Integer.MAX_VALUE;
                                tCount = 0;
                                // Both cards share a type, so restoring the one saved value into
                                // both cells puts the board back as it was.
                                int iTemp = CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1];
                                CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1] = -1;
                                CardMatrix[p2 / GameWidth + 1][p2 % GameWidth + 1] = -1;
                                FindRoute(p1 % GameWidth + 1, p1 / GameWidth + 1, p2 % GameWidth + 1, p2 / GameWidth + 1, Direction.None);
                                CardMatrix[p2 / GameWidth + 1][p2 % GameWidth + 1] = iTemp;
                                CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1] = iTemp;
                                // On success the pair is highlighted and its path drawn through
                                // the same fields CardClick uses, then true is returned.
                                if (rCount != Integer.MAX_VALUE) {
                                    CardY = p1 / GameWidth + 1;
                                    CardX = p1 % GameWidth + 1;
                                    CurY = p2 / GameWidth + 1;
                                    CurX = p2 % GameWidth + 1;
                                    drawPathView.drawPath(rCount, rX, rY);
                                    invalidate();
                                    return true;
                                }
                            }
                        }
                }
            }
        }
        return false;
    }

    public boolean checkExistDuongDi() {
        // Runs the same pair search as hintGame without touching the display. The route fields
        // rCount, tCount, rX and rY are overwritten as a side effect.
        for (int i = 0; i < CardNo; i++) {
            if (MatrixCardCreate[i].count > 0) {
                for (int j = 0; j < MatrixCardCreate[i].count - 1; j++)
                    for (int k = j + 1; k < MatrixCardCreate[i].count; k++) {
                        int p1 = MatrixCardCreate[i].listPosition.get(j);
                        int p2 = MatrixCardCreate[i].listPosition.get(k);
                        {
                            rCount = Integer.MAX_VALUE;
                            tCount = 0;
                            int iTemp = CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1];
                            CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1] = -1;
                            CardMatrix[p2 / GameWidth + 1][p2 % GameWidth + 1] = -1;
                            FindRoute(p1 % GameWidth + 1, p1 / GameWidth + 1, p2 % GameWidth + 1, p2 / GameWidth + 1, Direction.None);
                            CardMatrix[p2 / GameWidth + 1][p2 % GameWidth + 1] = iTemp;
                            CardMatrix[p1 / GameWidth + 1][p1 % GameWidth + 1] = iTemp;
                            if (rCount != Integer.MAX_VALUE)
                                return true;
                        }
                    }
            }
        }
        return false;
    }

    public void resetMap() {
        // Repeats a full reshuffle until at least one pair can be joined. If one already can, the
        // loop body never runs.
        while (!checkExistDuongDi()) {
            int[] CardCount = new int[CardNo];
            int tong = 0;
            for (int i = 0; i < CardNo; i++) {
                // The remaining counts become the dealing budget, and tong is the number of cards
                // to redeal.
                CardCount[i] = CardCountExist[i];
                tong += CardCountExist[i];
                MatrixCardCreate[i].clearData();
            }
            // Every occupied cell is marked -2 so the redeal refills exactly the cells that held
            // cards. Empty cells keep their places.
            for (int i = 1; i <= GameHight + 1; i++)
                for (int j = 1; j < GameWidth + 1; j++)
                    if (CardMatrix[i][j] != -1) CardMatrix[i][j] = -2;

            Random rnd = new Random();

            // Each remaining card goes to the next -2 cell after a random start, so the count of
            // marks matches tong and every mark is filled.
            for (int i = 0; i < tong; i++) {
                int k = rnd.nextInt(CardNo);
                while (CardCount[k] == 0) k = (k + 1) % CardNo;
                CardCount[k]--;
                int d = rnd.nextInt(GameWidth * GameHight);
                while (CardMatrix[d / GameWidth + 1][d % GameWidth + 1] != -2)
                    d = (d + 1) % (GameWidth * GameHight);
                CardMatrix[d / GameWidth + 1][d % GameWidth + 1] = k;
                MatrixCardCreate[k].add(d);
            }
        }
        // postInvalidate is used because this runs on CardClick's background thread.
        canSelect = true;
        CardX = CardY = CurX = CurY = 0;
        postInvalidate();
    }

    /**
     * commit writes synchronously; DrawBG calls this on every frame.
     */
    public void saveMapPlay(String str) {
        //save current map
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(SAVE_MAP_PLAY, str)
                .commit();
    }

    public void saveLevelPlay(int levelPlay) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(SAVE_LEVEL_PLAY, levelPlay)
                .commit();
    }

    public void saveCurrentScore(int score) {
        // The life count is saved alongside the score, with apply, which writes in the background.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(SAVE_CURRENT_SCORE, score)
                .apply();
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(SAVE_LIFE, mLife)
                .apply();
    }

    public void saveHighScore(int score) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(SAVE_HIGH_SCORE, score)
                .commit();
    }

    public void translateLevel() {
        // Level % 9 picks how the remaining cards move into the two cells just emptied at (CurX,
        // CurY) and (CardX, CardY). Remainder 0 (levels 0, 9, 18 and so on) moves nothing. Each
        // moved card's position in MatrixCardCreate is updated with it.
        switch (Level % 9) {

            // Push down: everything above each emptied cell drops one row, gaps included, and row
            // 1 takes the border's -1.
            case 1:    // ĐẨY XUỐNG DƯỚI
                // The higher cell is handled first. Shifting the lower one first in a shared
                // column would move the higher gap down a row, and the second pass would start
                // from a stale row.
                if (CurY < CardY) {
                    for (int i = CurY; i > 0; i--) {
                        if (CardMatrix[i - 1][CurX] != -1) {
                            // Row i - 1 is 0-based row i - 2, which becomes row i - 1 after the
                            // move.
                            MatrixCardCreate[CardMatrix[i - 1][CurX]].remove((i - 2) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[i - 1][CurX]].add((i - 1) * GameWidth + CurX - 1);
                        }
                        CardMatrix[i][CurX] = CardMatrix[i - 1][CurX];
                    }
                    for (int i = CardY; i > 0; i--) {
                        if (CardMatrix[i - 1][CardX] != -1) {
                            MatrixCardCreate[CardMatrix[i - 1][CardX]].remove((i - 2) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[i - 1][CardX]].add((i - 1) * GameWidth + CardX - 1);
                        }
                        CardMatrix[i][CardX] = CardMatrix[i - 1][CardX];
                    }

                } else {
                    for (int i = CardY; i > 0; i--) {
                        if (CardMatrix[i - 1][CardX] != -1) {
                            MatrixCardCreate[CardMatrix[i - 1][CardX]].remove((i - 2) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[i - 1][CardX]].add((i - 1) * GameWidth + CardX - 1);
                        }
                        CardMatrix[i][CardX] = CardMatrix[i - 1][CardX];
                    }
                    for (int i = CurY; i > 0; i--) {
                        if (CardMatrix[i - 1][CurX] != -1) {
                            MatrixCardCreate[CardMatrix[i - 1][CurX]].remove((i - 2) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[i - 1][CurX]].add((i - 1) * GameWidth + CurX - 1);
                        }
                        CardMatrix[i][CurX] = CardMatrix[i - 1][CurX];
                    }
                }
                break;

            // Push left: only the run of cards directly right of each emptied cell slides one
            // column left, stopping at the first empty cell.
            case 2:    // ĐẨY VỀ BÊN TRÁI
                // The cell farther right is handled first. After its run closes up, the left
                // cell's pass sees one contiguous run through to the end of the row.
                if (CardX > CurX) {
                    // Column i + 1 is 0-based column i, and it moves to 0-based column i - 1. The
                    // border's -1 at column GameWidth + 1 stops the loop.
                    for (int i = CardX; i < GameWidth + 1 && CardMatrix[CardY][i + 1] != -1; i++) {
                        MatrixCardCreate[CardMatrix[CardY][i + 1]].remove((CardY - 1) * GameWidth + i);
                        MatrixCardCreate[CardMatrix[CardY][i + 1]].add((CardY - 1) * GameWidth + i - 1);
                        CardMatrix[CardY][i] = CardMatrix[CardY][i + 1];
                        CardMatrix[CardY][i + 1] = -1;
                    }
                    for (int i = CurX; i < GameWidth + 1 && CardMatrix[CurY][i + 1] != -1; i++) {
                        MatrixCardCreate[CardMatrix[CurY][i + 1]].remove((CurY - 1) * GameWidth + i);
                        MatrixCardCreate[CardMatrix[CurY][i + 1]].add((CurY - 1) * GameWidth + i - 1);
                        CardMatrix[CurY][i] = CardMatrix[CurY][i + 1];
                        CardMatrix[CurY][i + 1] = -1;
                    }
                } else {
                    for (int i = CurX; i < GameWidth + 1 && CardMatrix[CurY][i + 1] != -1; i++) {
                        MatrixCardCreate[CardMatrix[CurY][i + 1]].remove((CurY - 1) * GameWidth + i);
                        MatrixCardCreate[CardMatrix[CurY][i + 1]].add((CurY - 1) * GameWidth + i - 1);
                        CardMatrix[CurY][i] = CardMatrix[CurY][i + 1];
                        CardMatrix[CurY][i + 1] = -1;
                    }
                    for (int i = CardX; i < GameWidth + 1 && CardMatrix[CardY][i + 1] != -1; i++) {
                        MatrixCardCreate[CardMatrix[CardY][i + 1]].remove((CardY - 1) * GameWidth + i);
                        MatrixCardCreate[CardMatrix[CardY][i + 1]].add((CardY - 1) * GameWidth + i - 1);
                        CardMatrix[CardY][i] = CardMatrix[CardY][i + 1];
                        CardMatrix[CardY][i + 1] = -1;
                    }
                }
                break;
            // Push up: everything below each emptied cell rises one row, gaps included, and row
            // GameHight takes the bottom border's -1. The lower cell goes first, for the same
            // reason as in push down.
            case 3:    // ĐẨY LÊN TRÊN
                if (CurY > CardY) {
                    for (int i = CurY; i < GameHight + 1; i++) {
                        if (CardMatrix[i + 1][CurX] != -1) {
                            // Row i + 1 is 0-based row i, and it moves to 0-based row i - 1.
                            MatrixCardCreate[CardMatrix[i + 1][CurX]].remove(GameWidth * i + CurX - 1);
                            MatrixCardCreate[CardMatrix[i + 1][CurX]].add((i - 1) * GameWidth + CurX - 1);
                        }
                        CardMatrix[i][CurX] = CardMatrix[i + 1][CurX];
                    }
                    for (int i = CardY; i < GameHight + 1; i++) {
                        if (CardMatrix[i + 1][CardX] != -1) {
                            MatrixCardCreate[CardMatrix[i + 1][CardX]].remove(GameWidth * i + CardX - 1);
                            MatrixCardCreate[CardMatrix[i + 1][CardX]].add((i - 1) * GameWidth + CardX - 1);
                        }
                        CardMatrix[i][CardX] = CardMatrix[i + 1][CardX];
                    }
                } else {
                    for (int i = CardY; i < GameHight + 1; i++) {
                        if (CardMatrix[i + 1][CardX] != -1) {
                            MatrixCardCreate[CardMatrix[i + 1][CardX]].remove(GameWidth * i + CardX - 1);
                            MatrixCardCreate[CardMatrix[i + 1][CardX]].add((i - 1) * GameWidth + CardX - 1);
                        }
                        CardMatrix[i][CardX] = CardMatrix[i + 1][CardX];
                    }
                    for (int i = CurY; i < GameHight + 1; i++) {
                        if (CardMatrix[i + 1][CurX] != -1) {
                            MatrixCardCreate[CardMatrix[i + 1][CurX]].remove(GameWidth * i + CurX - 1);
                            MatrixCardCreate[CardMatrix[i + 1][CurX]].add((i - 1) * GameWidth + CurX - 1);
                        }
                        CardMatrix[i][CurX] = CardMatrix[i + 1][CurX];
                    }
                }
                break;
            // Push right: the run of cards directly left of each emptied cell slides one column
            // right, stopping at the first empty cell. The cell farther left is handled first.
            case 4:    // ĐẨY VỀ BÊN PHẢI
                if (CardX > CurX) {
                    for (int i = CurX; i > 0 && CardMatrix[CurY][i - 1] != -1; i--) {
                        MatrixCardCreate[CardMatrix[CurY][i - 1]].remove((CurY - 1) * GameWidth + i - 2);
                        MatrixCardCreate[CardMatrix[CurY][i - 1]].add((CurY - 1) * GameWidth + i - 1);
                        CardMatrix[CurY][i] = CardMatrix[CurY][i - 1];
                        CardMatrix[CurY][i - 1] = -1;
                    }
                    for (int i = CardX; i > 0 && CardMatrix[CardY][i - 1] != -1; i--) {
                        MatrixCardCreate[CardMatrix[CardY][i - 1]].remove((CardY - 1) * GameWidth + i - 2);
                        MatrixCardCreate[CardMatrix[CardY][i - 1]].add((CardY - 1) * GameWidth + i - 1);
                        CardMatrix[CardY][i] = CardMatrix[CardY][i - 1];
                        CardMatrix[CardY][i - 1] = -1;
                    }
                } else {
                    for (int i = CardX; i > 0 && CardMatrix[CardY][i - 1] != -1; i--) {
                        MatrixCardCreate[CardMatrix[CardY][i - 1]].remove((CardY - 1) * GameWidth + i - 2);
                        MatrixCardCreate[CardMatrix[CardY][i - 1]].add((CardY - 1) * GameWidth + i - 1);
                        CardMatrix[CardY][i] = CardMatrix[CardY][i - 1];
                        CardMatrix[CardY][i - 1] = -1;
                    }
                    for (int i = CurX; i > 0 && CardMatrix[CurY][i - 1] != -1; i--) {
                        MatrixCardCreate[CardMatrix[CurY][i - 1]].remove((CurY - 1) * GameWidth + i - 2);
                        MatrixCardCreate[CardMatrix[CurY][i - 1]].add((CurY - 1) * GameWidth + i - 1);
                        CardMatrix[CurY][i] = CardMatrix[CurY][i - 1];
                        CardMatrix[CurY][i - 1] = -1;
                    }
                }
                break;
            // Toward the edges, vertically: in the column of each emptied cell, the cards in that
            // cell's half of the rows are packed toward the outer edge, top half up and bottom
            // half down.
            case 5:    // ĐẨY VÀO LỀ
                if (CurY < (GameHight / 2) + 1) {
                    int i, j;
                    // Example with 8 rows: the top half is rows 1 to 4, and cards at rows 2 and 4
                    // end up at rows 1 and 2. Each empty row takes the next card below it within
                    // the half, and the loop stops once none is left.
                    for (i = 1; i < (GameHight / 2); i++) {
                        if (CardMatrix[i][CurX] != -1) continue;
                        // The inner loop only searches for the next occupied row; it stops at
                        // GameHight / 2 + 1, the first row outside the half.
                        for (j = i + 1; CardMatrix[j][CurX] == -1 && j < (GameHight / 2) + 1; j++) {

                        }
                        if (j == (GameHight / 2) + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CurX]].remove((j - 1) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[j][CurX]].add((i - 1) * GameWidth + CurX - 1);
                            CardMatrix[i][CurX] = CardMatrix[j][CurX];
                            CardMatrix[j][CurX] = -1;
                        }
                    }
                } else {
                    int i, j;
                    // Bottom half: rows GameHight down to GameHight / 2 + 1 are packed toward
                    // GameHight, and row GameHight / 2 marks the end of the search.
                    for (i = GameHight; i > (GameHight / 2); i--) {
                        if (CardMatrix[i][CurX] != -1) continue;
                        for (j = i - 1; CardMatrix[j][CurX] == -1 && j > (GameHight / 2); j--) {

                        }
                        if (j == (GameHight / 2)) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CurX]].remove((j - 1) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[j][CurX]].add((i - 1) * GameWidth + CurX - 1);
                            CardMatrix[i][CurX] = CardMatrix[j][CurX];
                            CardMatrix[j][CurX] = -1;
                        }

                    }
                }

                // The same packing for the first selected cell's column, using the half that holds
                // CardY.
                if (CardY < (GameHight / 2) + 1) {
                    int i, j;
                    for (i = 1; i < (GameHight / 2); i++) {
                        if (CardMatrix[i][CardX] != -1) continue;
                        for (j = i + 1; CardMatrix[j][CardX] == -1 && j < (GameHight / 2) + 1; j++) {

                        }
                        if (j == (GameHight / 2) + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CardX]].remove((j - 1) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[j][CardX]].add((i - 1) * GameWidth + CardX - 1);
                            CardMatrix[i][CardX] = CardMatrix[j][CardX];
                            CardMatrix[j][CardX] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = GameHight; i > (GameHight / 2); i--) {
                        if (CardMatrix[i][CardX] != -1) continue;
                        for (j = i - 1; CardMatrix[j][CardX] == -1 && j > (GameHight / 2); j--) {

                        }
                        if (j == (GameHight / 2)) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CardX]].remove((j - 1) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[j][CardX]].add((i - 1) * GameWidth + CardX - 1);
                            CardMatrix[i][CardX] = CardMatrix[j][CardX];
                            CardMatrix[j][CardX] = -1;
                        }
                    }
                }
                break;
            // Toward the edges, horizontally: in each emptied cell's row, the cards in that cell's
            // half of the columns are packed toward column 1 or column GameWidth.
            case 6:    // ĐẨY VÀO LỀ

                // CurX at or left of GameWidth / 2 selects the left half, which packs toward
                // column 1; otherwise the right half packs toward GameWidth.
                if (CurX < (GameWidth / 2) + 1) {
                    int i, j;
                    for (i = 1; i < (GameWidth / 2); i++) {
                        if (CardMatrix[CurY][i] != -1) continue;
                        for (j = i + 1; CardMatrix[CurY][j] == -1 && j < (GameWidth / 2) + 1; j++) {

                        }
                        if (j == (GameWidth / 2) + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[CurY][j]].remove((CurY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CurY][j]].add((CurY - 1) * GameWidth + i - 1);
                            CardMatrix[CurY][i] = CardMatrix[CurY][j];
                            CardMatrix[CurY][j] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = GameWidth; i > (GameWidth / 2); i--) {
                        if (CardMatrix[CurY][i] != -1) continue;
                        for (j = i - 1; CardMatrix[CurY][j] == -1 && j > (GameWidth / 2); j--) {

                        }
                        if (j == (GameWidth / 2)) break;
                        else {
                            MatrixCardCreate[CardMatrix[CurY][j]].remove((CurY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CurY][j]].add((CurY - 1) * GameWidth + i - 1);
                            CardMatrix[CurY][i] = CardMatrix[CurY][j];
                            CardMatrix[CurY][j] = -1;
                        }

                    }
                }


                // The same packing for the first selected cell's row, using the half that holds
                // CardX.
                if (CardX < (GameWidth / 2) + 1) {
                    int i, j;
                    for (i = 1; i < (GameWidth / 2); i++) {
                        if (CardMatrix[CardY][i] != -1) continue;
                        for (j = i + 1; CardMatrix[CardY][j] == -1 && j < (GameWidth / 2) + 1; j++) {

                        }
                        if (j == (GameWidth / 2) + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[CardY][j]].remove((CardY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CardY][j]].add((CardY - 1) * GameWidth + i - 1);
                            CardMatrix[CardY][i] = CardMatrix[CardY][j];
                            CardMatrix[CardY][j] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = GameWidth; i > (GameWidth / 2); i--) {
                        if (CardMatrix[CardY][i] != -1) continue;
                        for (j = i - 1; CardMatrix[CardY][j] == -1 && j > (GameWidth / 2); j--) {

                        }
                        if (j == (GameWidth / 2)) break;
                        else {
                            MatrixCardCreate[CardMatrix[CardY][j]].remove((CardY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CardY][j]].add((CardY - 1) * GameWidth + i - 1);
                            CardMatrix[CardY][i] = CardMatrix[CardY][j];
                            CardMatrix[CardY][j] = -1;
                        }

                    }
                }

                break;
            // Toward the middle, vertically: the top-half cards in each emptied cell's column are
            // packed down toward row GameHight / 2, and the bottom-half cards up toward row
            // GameHight / 2 + 1.
            case 7:    // THU VÀO GIỮA
                if (CurY < (GameHight / 2) + 1) {
                    int i, j;
                    // Scans up from the middle row; each empty row takes the next card above it,
                    // and reaching row 0 ends the packing.
                    for (i = GameHight / 2; i > 0; i--) {
                        if (CardMatrix[i][CurX] != -1) continue;
                        for (j = i - 1; CardMatrix[j][CurX] == -1 && j > 0; j--) {

                        }
                        if (j == 0) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CurX]].remove((j - 1) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[j][CurX]].add((i - 1) * GameWidth + CurX - 1);
                            CardMatrix[i][CurX] = CardMatrix[j][CurX];
                            CardMatrix[j][CurX] = -1;
                        }
                    }
                } else {
                    int i, j;
                    // Scans down from the row just past the middle; reaching the bottom border row
                    // GameHight + 1 ends the packing.
                    for (i = (GameHight / 2) + 1; i < GameHight; i++) {
                        if (CardMatrix[i][CurX] != -1) continue;
                        for (j = i + 1; CardMatrix[j][CurX] == -1 && j < GameHight + 1; j++) {

                        }
                        if (j == GameHight + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CurX]].remove((j - 1) * GameWidth + CurX - 1);
                            MatrixCardCreate[CardMatrix[j][CurX]].add((i - 1) * GameWidth + CurX - 1);
                            CardMatrix[i][CurX] = CardMatrix[j][CurX];
                            CardMatrix[j][CurX] = -1;
                        }

                    }
                }
                // The same packing for the first selected cell's column, by the half that holds
                // CardY.
                if (CardY < (GameHight / 2) + 1) {
                    int i, j;
                    for (i = GameHight / 2; i > 0; i--) {
                        if (CardMatrix[i][CardX] != -1) continue;
                        for (j = i - 1; CardMatrix[j][CardX] == -1 && j > 0; j--) {

                        }
                        if (j == 0) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CardX]].remove((j - 1) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[j][CardX]].add((i - 1) * GameWidth + CardX - 1);
                            CardMatrix[i][CardX] = CardMatrix[j][CardX];
                            CardMatrix[j][CardX] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = (GameHight / 2) + 1; i < GameHight; i++) {
                        if (CardMatrix[i][CardX] != -1) continue;
                        for (j = i + 1; CardMatrix[j][CardX] == -1 && j < GameHight + 1; j++) {

                        }
                        if (j == GameHight + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[j][CardX]].remove((j - 1) * GameWidth + CardX - 1);
                            MatrixCardCreate[CardMatrix[j][CardX]].add((i - 1) * GameWidth + CardX - 1);
                            CardMatrix[i][CardX] = CardMatrix[j][CardX];
                            CardMatrix[j][CardX] = -1;
                        }
                    }
                }

                break;
            // Toward the middle, horizontally: left-half cards pack toward column GameWidth / 2
            // and right-half cards toward GameWidth / 2 + 1, in the rows of both emptied cells.
            case 8:    // THU VÀO GIỮA

                if (CurX < (GameWidth / 2) + 1) {
                    int i, j;
                    for (i = GameWidth / 2; i > 0; i--) {
                        if (CardMatrix[CurY][i] != -1) continue;
                        for (j = i - 1; CardMatrix[CurY][j] == -1 && j > 0; j--) {

                        }
                        if (j == 0) break;
                        else {
                            MatrixCardCreate[CardMatrix[CurY][j]].remove((CurY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CurY][j]].add((CurY - 1) * GameWidth + i - 1);
                            CardMatrix[CurY][i] = CardMatrix[CurY][j];
                            CardMatrix[CurY][j] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = (GameWidth / 2) + 1; i < GameWidth; i++) {
                        if (CardMatrix[CurY][i] != -1) continue;
                        for (j = i + 1; CardMatrix[CurY][j] == -1 && j < GameWidth + 1; j++) {

                        }
                        if (j == GameWidth + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[CurY][j]].remove((CurY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CurY][j]].add((CurY - 1) * GameWidth + i - 1);
                            CardMatrix[CurY][i] = CardMatrix[CurY][j];
                            CardMatrix[CurY][j] = -1;
                        }

                    }
                }


                if (CardX < (GameWidth / 2) + 1) {
                    int i, j;
                    for (i = GameWidth / 2; i > 0; i--) {
                        if (CardMatrix[CardY][i] != -1) continue;
                        for (j = i - 1; CardMatrix[CardY][j] == -1 && j > 0; j--) {

                        }
                        if (j == 0) break;
                        else {
                            MatrixCardCreate[CardMatrix[CardY][j]].remove((CardY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CardY][j]].add((CardY - 1) * GameWidth + i - 1);
                            CardMatrix[CardY][i] = CardMatrix[CardY][j];
                            CardMatrix[CardY][j] = -1;
                        }
                    }
                } else {
                    int i, j;
                    for (i = (GameWidth / 2) + 1; i < GameWidth; i++) {
                        if (CardMatrix[CardY][i] != -1) continue;
                        for (j = i + 1; CardMatrix[CardY][j] == -1 && j < GameWidth + 1; j++) {

                        }
                        if (j == GameWidth + 1) break;
                        else {
                            MatrixCardCreate[CardMatrix[CardY][j]].remove((CardY - 1) * GameWidth + j - 1);
                            MatrixCardCreate[CardMatrix[CardY][j]].add((CardY - 1) * GameWidth + i - 1);
                            CardMatrix[CardY][i] = CardMatrix[CardY][j];
                            CardMatrix[CardY][j] = -1;
                        }

                    }
                }

                break;
            // Remainder 0 leaves the board as it is.
            default:
                break;
        }

    }

    private void setTimeCombo() {
        // The previous timer is cancelled so only the latest match's three-second window can reset
        // the combo.
        if (mCountDownTimerCombo != null) {
            mCountDownTimerCombo.cancel();
            mCountDownTimerCombo = null;
        }

        // A single 3000 ms tick: if no match restarts the timer within that time, the combo goes
        // back to 0 and the score color back to index 0.
        mCountDownTimerCombo = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mCombo = 0;
                AnimtionLib.translateTextColor(tvBarScore.getCurrentTextColor(), COMBO_TEXT_COLOR[0], tvBarScore);
            }

        }.start();
    }

    private void playComboSound() {
        if (GameConfig.isSoundOn) {
            // The sound is chosen by combo level, as raw resource combo_1 to combo_6 after a
            // match. The call comes from CardClick's background thread.
            final int id = getResources().getIdentifier("combo_" + mCombo, "raw", context.getPackageName());
            final MediaPlayer combo = MediaPlayer.create(context, id);
            combo.start();
            combo.setOnCompletionListener(MainActivity.releaseWhenDone);
        }
    }

    public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        // Stretches the source to exactly newWidth by newHeight, ignoring its aspect ratio. The
        // source is drawn centred on the target, and the canvas scales about the target's centre.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Example: a 200 by 250 source into 96 by 120 is drawn at (-52, -65), and scaling by 0.48
        // about (48, 60) maps it onto 0..96 by 0..120.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the scaled pixels.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    public int findNextLocation(int position) {
        // Returns the 0-based position of a random cell beside the given one. At an edge the move
        // flips to the opposite side, so the result always stays on the board.
        int row = position / GameWidth + 1;
        int col = position % GameWidth + 1;
        Random rnd = new Random();
        int direction = rnd.nextInt(4);
        if (direction == 0) {
            // Example: position 0, at row 1 column 1, with direction 0 cannot go up or left, so it
            // goes right and returns position 1.
            if (row > 1) row--;
            else if (col > 1) col--;
            else col++;
        } else if (direction == 1) {
            if (row < GameHight) row++;
            else row--;
        } else if (direction == 2) {
            if (col > 1) col--;
            else col++;
        } else {
            if (col < GameWidth) col++;
            else col--;
        }
        // Converts the 1-based row and column back to a 0-based position.
        return (row - 1) * GameWidth + col - 1;
    }
}
