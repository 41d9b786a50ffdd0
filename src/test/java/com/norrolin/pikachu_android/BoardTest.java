/*
 * Checks DrawView's rules through taps and direct calls: joining pairs with at most two turns,
 * combo scoring, level advance and sliding, hints, reshuffles and the saved game. Tests deal a
 * chosen grid of 0-based cells where -1 is empty; the board's CardMatrix wraps it in a one-cell
 * border, so tap and CardMatrix use 1-based rows and columns. Removal is animated, so each joined
 * pair is followed by awaitRemoval before the board is read.
 */
package com.norrolin.pikachu_android;

import static com.norrolin.pikachu_android.GameTestSupport.*;
import static org.junit.Assert.*;

import com.somestudio.games.picachu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Taps on the board, level progress, hint, reshuffle, save and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BoardTest {
	private MainActivity activity;
	private DrawView board;

	@Before
	public void setUp() {
		resetGame(false);
		activity = startGame().get();
		board = board(activity);
	}

	@Test
	public void equalCardsJoinedAroundTheBorderGoAndScore() throws Exception {
		int[][] cells = emptyCells();
		cells[0][0] = 0;
		cells[0][1] = 1;
		cells[0][2] = 0;
		cells[1][1] = 1;
		deal(board, cells);

		tap(board, 1, 1);
		tap(board, 1, 3);
		// Up into the border ring, along it and down again: five cells, two turns.
		assertEquals(5, board.rCount);
		awaitRemoval(board);

		assertEquals(-1, board.CardMatrix[1][1]);
		assertEquals(-1, board.CardMatrix[1][3]);
		assertEquals(2, board.RemainingCount);
		// The first pair of a combo scores 1 + 4 = 5, and the score is saved right away.
		assertEquals(5, DrawView.currentScore);
		assertEquals(5, prefs().getInt(DrawView.SAVE_CURRENT_SCORE, 0));
	}

	@Test
	public void pathWithThreeTurnsIsRefused() throws Exception {
		// Every cell gets an image of 2 or more, so no cell is empty and no other card shares
		// image 0.
		int[][] cells = new int[DrawView.GameHight][DrawView.GameWidth];
		int blocker = 2;
		for (int[] row : cells)
			for (int c = 0; c < row.length; c++)
				row[c] = blocker++ % DrawView.CardNo == 0 ? 2 : 2 + (blocker % (DrawView.CardNo - 2));
		// A zig-zag corridor from (2,2) to (4,4) needs three turns; every other cell is taken.
		cells[1][1] = 0;
		cells[1][2] = -1;
		cells[2][2] = -1;
		cells[2][3] = -1;
		cells[3][3] = 0;
		deal(board, cells);

		tap(board, 2, 2);
		tap(board, 4, 4);

		// rCount left at Integer.MAX_VALUE means no path was found; both cards stay and the
		// selection is dropped.
		assertEquals(Integer.MAX_VALUE, board.rCount);
		assertEquals(0, board.CardMatrix[2][2]);
		assertEquals(0, board.CardMatrix[4][4]);
		assertFalse(board.CardSelected);
	}

	@Test
	public void wrongPairEndsTheComboAndSecondTapDeselects() throws Exception {
		// The pairs 0 and 1 sit side by side, and 0-based row 4 (tap row 5) holds 2 3 _ 2 3, so
		// its first two cards are a wrong pair.
		int[][] cells = emptyCells();
		cells[0][0] = 0;
		cells[0][1] = 0;
		cells[2][0] = 1;
		cells[2][1] = 1;
		cells[4][0] = 2;
		cells[4][1] = 3;
		cells[4][3] = 2;
		cells[4][4] = 3;
		deal(board, cells);

		// Tapping the same card twice deselects it.
		tap(board, 3, 1);
		tap(board, 3, 1);
		assertFalse(board.CardSelected);

		tap(board, 1, 1);
		tap(board, 1, 2);
		awaitRemoval(board);
		assertEquals(5, DrawView.currentScore);
		tap(board, 5, 1);
		tap(board, 5, 2);
		assertFalse(board.CardSelected);
		// The combo was ended, so the next pair scores 1 + 4 again rather than 2 + 4.
		tap(board, 3, 1);
		tap(board, 3, 2);
		awaitRemoval(board);
		assertEquals(10, DrawView.currentScore);
	}

	@Test
	public void emptiedBoardRaisesLevelWithHintLifeAndOverlay() throws Exception {
		prefs().edit().putInt(DrawView.SAVE_LEVEL_PLAY, 2).putInt(DrawView.SAVE_LIFE, 2)
				.putInt(DrawView.SAVE_HINT, 2).commit();
		dealOnePair(board);

		tap(board, 1, 1);
		tap(board, 1, 2);
		awaitRemoval(board);

		// Level, hints and lives each go up by one from the stored 2, and a full new board is
		// dealt.
		assertEquals(3, board.Level);
		assertEquals(3, prefs().getInt(DrawView.SAVE_LEVEL_PLAY, 0));
		assertEquals(DrawView.GameWidth * DrawView.GameHight, board.RemainingCount);
		assertEquals(3, DrawView.mHint);
		assertEquals(3, DrawView.mLife);
		assertNotNull(find(activity.getWindow().getDecorView(), LayoutLevel.class));

		// Back during play on the new level pauses the game instead of leaving it.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.game_menu_btnplay));
	}

	@Test
	public void fromLevelOneCardsAboveTheRemovedPairDrop() throws Exception {
		// At level 1 cards fall into holes below them; the second 1 at [0][7] keeps the board from
		// emptying into a new level.
		prefs().edit().putInt(DrawView.SAVE_LEVEL_PLAY, 1).commit();
		int[][] cells = emptyCells();
		cells[0][4] = 1;
		cells[1][4] = 0;
		cells[1][5] = 0;
		cells[0][7] = 1;
		deal(board, cells);

		tap(board, 2, 5);
		tap(board, 2, 6);
		awaitRemoval(board);

		// The 1 above the removed 0 at row 2, column 5 fell into that hole, leaving its old cell
		// empty.
		assertEquals(1, board.CardMatrix[2][5]);
		assertEquals(-1, board.CardMatrix[1][5]);
		// Position lists hold 0-based flat indexes row * GameWidth + column, so row 1, column 4 is
		// GameWidth + 4.
		assertTrue(board.MatrixCardCreate[1].listPosition.contains(DrawView.GameWidth + 4));
	}

	@Test
	public void hintShowsJoinablePairAndSpendsOne() {
		int[][] cells = emptyCells();
		cells[2][2] = 4;
		cells[2][6] = 4;
		deal(board, cells);
		int hints = DrawView.mHint;

		activity.btnHint.performClick();

		assertEquals(hints - 1, DrawView.mHint);
		assertEquals(hints - 1, prefs().getInt(DrawView.SAVE_HINT, 0));
		// The two 4s at cells [2][2] and [2][6] become 1-based (3, 3) as CardY, CardX and column 7
		// as CurX.
		assertEquals(3, board.CardY);
		assertEquals(3, board.CardX);
		assertEquals(7, board.CurX);
		assertTrue(MainActivity.isHint);
	}

	@Test
	public void hintButtonPulsesEveryThirtySecondsWhileHintsRemain() {
		// The shadow records animations started on the hint button; clearing it makes the 31 s
		// idle count only new ones.
		org.robolectric.shadows.ShadowView hint = org.robolectric.Shadows.shadowOf(activity.btnHint);
		hint.clearAnimations();
		idle(31);
		assertFalse(hint.getAnimations().isEmpty());

		// With hints at zero the 30 s pulse stops.
		activity.setHint(0);
		activity.showHint();
		hint.clearAnimations();
		idle(31);
		assertTrue(hint.getAnimations().isEmpty());
	}

	@Test
	public void boardWithNoJoinablePairIsReshuffledInPlace() throws Exception {
		int[][] cells = emptyCells();
		// Image 1 is walled in by eight different single images, so after the 0 pair goes
		// nothing can be joined.
		cells[1][1] = 1;
		cells[3][3] = 1;
		int[][] walls = { { 0, 1 }, { 1, 0 }, { 1, 2 }, { 2, 1 }, { 2, 3 }, { 3, 2 }, { 3, 4 }, { 4, 3 } };
		for (int i = 0; i < walls.length; i++)
			cells[walls[i][0]][walls[i][1]] = 2 + i;
		// The joinable 0 pair sits in the last column, away from the walled 1s.
		cells[0][DrawView.GameWidth - 1] = 0;
		cells[1][DrawView.GameWidth - 1] = 0;
		deal(board, cells);

		tap(board, 1, DrawView.GameWidth);
		tap(board, 2, DrawView.GameWidth);
		awaitRemoval(board);

		// After the reshuffle some pair can be joined again.
		assertTrue(board.checkExistDuongDi());
		int ones = 0;
		// The reshuffle moves images only among filled cells: every wall cell stays filled, two 1s
		// remain and 10 cards stay, the 12 dealt less the removed pair.
		for (int[] wall : walls)
			assertNotEquals(-1, board.CardMatrix[wall[0] + 1][wall[1] + 1]);
		for (int r = 1; r <= DrawView.GameHight; r++)
			for (int c = 1; c <= DrawView.GameWidth; c++)
				if (board.CardMatrix[r][c] == 1)
					ones++;
		assertEquals(2, ones);
		assertEquals(10, board.RemainingCount);
	}

	@Test
	public void reopenedGameRestoresBoardLevelScoreLivesHintsAndTimer() {
		prefs().edit().putInt(DrawView.SAVE_LEVEL_PLAY, 4).putInt(DrawView.SAVE_CURRENT_SCORE, 321)
				.putInt(DrawView.SAVE_LIFE, 2).putInt(DrawView.SAVE_HINT, 1).commit();
		int[][] cells = emptyCells();
		cells[0][0] = 3;
		cells[5][DrawView.GameWidth - 1] = 3;
		deal(board, cells);
		// Drawing the board writes the map to SAVE_MAP_PLAY, one space-separated value per cell.
		board.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10,
				android.graphics.Bitmap.Config.ARGB_8888)));
		String saved = prefs().getString(DrawView.SAVE_MAP_PLAY, "");
		assertEquals(DrawView.GameWidth * DrawView.GameHight, saved.split(" ").length);
		idle(60);
		// After 60 s the bar is below its 1000 default, and pausing saves it.
		activity.onPause();
		int progress = prefs().getInt(MainActivity.SAVE_PROGRESS, 1000);
		assertTrue(progress < 1000);

		MainActivity reopened = startGame().get();
		DrawView restored = board(reopened);
		assertEquals(4, restored.Level);
		// Cells [0][0] and [5][GameWidth - 1] come back 1-based, shifted by one for the border.
		assertEquals(3, restored.CardMatrix[1][1]);
		assertEquals(3, restored.CardMatrix[6][DrawView.GameWidth]);
		assertEquals(2, restored.RemainingCount);
		assertEquals(321, DrawView.currentScore);
		assertEquals(2, DrawView.mLife);
		assertEquals(1, DrawView.mHint);
		// The reopened bar reads the saved value plus 5, to within 1.
		assertEquals(progress + 5, ((android.widget.ProgressBar) reopened.findViewById(
				com.somestudio.games.picachu.R.id.progressBar)).getProgress(), 1);
	}

	@Test
	public void mapOfAnotherBoardSizeStartsANewGame() {
		// A map of three values does not fit the board, so NewGame discards it along with the
		// stored level 5, starting at level 0 with a full board and 3 lives.
		prefs().edit().putString(DrawView.SAVE_MAP_PLAY, "0 0 -1").putInt(DrawView.SAVE_LEVEL_PLAY, 5).commit();
		board.NewGame();
		assertEquals(0, board.Level);
		assertEquals(DrawView.GameWidth * DrawView.GameHight, board.RemainingCount);
		assertEquals(3, DrawView.mLife);
	}

	/** Removes the pair at a and b at the given level; cards are {row, column, image}. */
	private void slide(int level, int[] a, int[] b, int[][] cards, int[][] expected) {
		int[][] cells = emptyCells();
		for (int[] card : cards)
			cells[card[0] - 1][card[1] - 1] = card[2];
		deal(board, cells);
		// Level and both selected positions are set by hand and translateLevel is called alone, so
		// only the sliding step runs; the cells at a and b are left empty in the deal, standing
		// for the removed pair.
		board.Level = level;
		board.CardY = a[0];
		board.CardX = a[1];
		board.CurY = b[0];
		board.CurX = b[1];
		board.translateLevel();
		int[][] want = emptyCells();
		for (int[] card : expected)
			want[card[0] - 1][card[1] - 1] = card[2];
		for (int r = 1; r <= DrawView.GameHight; r++)
			for (int c = 1; c <= DrawView.GameWidth; c++) {
				assertEquals("level " + level + " cell " + r + "," + c, want[r - 1][c - 1], board.CardMatrix[r][c]);
				// Each placed card must also be in its image's list at flat index (r - 1) *
				// GameWidth + c - 1.
				if (want[r - 1][c - 1] >= 0)
					assertTrue("level " + level + " list of " + r + "," + c, board.MatrixCardCreate[want[r - 1][c
							- 1]].listPosition.contains((r - 1) * DrawView.GameWidth + c - 1));
			}
	}

	@Test
	public void slidingRulesFollowLevelModuloNine() {
		// half splits rows and columns for the packing levels; at level 5, for example, the hole
		// at row 2 lies in the top half, so the 5 below it packs up to row 1, while the hole at h
		// - 1 lies in the bottom half and the 6 above it packs down to h.
		int w = DrawView.GameWidth, h = DrawView.GameHight, half = w / 2;
		// far is the bottom-right corner, a hole with nothing beyond it in the direction of the
		// slides it is used with.
		int[] far = { h, w };
		// 0 and 9: nothing moves.
		slide(9, new int[] { 2, 2 }, far, new int[][] { { 1, 2, 5 } }, new int[][] { { 1, 2, 5 } });
		// 1: cards above drop; two holes in one column close in order.
		slide(1, new int[] { 4, 2 }, new int[] { 2, 2 }, new int[][] { { 1, 2, 5 }, { 3, 2, 6 } },
				new int[][] { { 3, 2, 5 }, { 4, 2, 6 } });
		// 2: cards to the right move left.
		slide(2, new int[] { 2, 2 }, far, new int[][] { { 2, 3, 5 }, { 2, 4, 6 }, { 2, 6, 7 } },
				new int[][] { { 2, 2, 5 }, { 2, 3, 6 }, { 2, 6, 7 } });
		// 3: cards below move up.
		slide(3, new int[] { 2, 2 }, far, new int[][] { { 3, 2, 5 }, { 4, 2, 6 } },
				new int[][] { { 2, 2, 5 }, { 3, 2, 6 } });
		// 4: cards to the left move right.
		slide(4, new int[] { 2, 5 }, far, new int[][] { { 2, 3, 5 }, { 2, 4, 6 } },
				new int[][] { { 2, 4, 5 }, { 2, 5, 6 } });
		// 5: the column packs toward the nearer top or bottom edge within its half.
		slide(5, new int[] { 2, 3 }, new int[] { h - 1, 4 }, new int[][] { { 3, 3, 5 }, { h - 2, 4, 6 } },
				new int[][] { { 1, 3, 5 }, { h, 4, 6 } });
		// 6: the row packs toward the nearer side within its half.
		slide(6, new int[] { 2, 3 }, new int[] { 4, w - 1 }, new int[][] { { 2, 4, 5 }, { 4, half + 2, 6 } },
				new int[][] { { 2, 1, 5 }, { 4, w, 6 } });
		// 7: the column packs toward the middle rows.
		slide(7, new int[] { 2, 3 }, new int[] { h, 4 }, new int[][] { { 1, 3, 5 }, { h / 2 + 2, 4, 6 } },
				new int[][] { { h / 2, 3, 5 }, { h / 2 + 1, 4, 6 } });
		// 8: the row packs toward the middle columns.
		slide(8, new int[] { 2, 3 }, new int[] { 4, w }, new int[][] { { 2, 1, 5 }, { 4, w - 1, 6 } },
				new int[][] { { 2, half, 5 }, { 4, half + 1, 6 } });
	}
}
