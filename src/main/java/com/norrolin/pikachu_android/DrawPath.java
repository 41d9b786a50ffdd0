package com.norrolin.pikachu_android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Full-screen view laid over the game screen that shows the path joining a matched pair. It takes
 * no touches, so taps reach the board below it.
 */
public class DrawPath extends View {
	/**
	 * Matrix cells of the path shown, copied from the caller, since DrawView reuses its arrays for
	 * every search. count 0 shows nothing.
	 */
	private int count;
	private int[] pathX = new int[0];
	private int[] pathY = new int[0];

	public DrawPath(Context context) {
		super(context);
	}

	/**
	 * Shows the path through count matrix cells, x being the column and y the row. Both include
	 * the border ring, so column 0 and row 0 lie one card outside the board. Call on the UI thread.
	 */
	public void drawPath(int count, int[] x, int[] y) {
		synchronized (this) {
			this.pathX = new int[count];
			this.pathY = new int[count];
			System.arraycopy(x, 0, this.pathX, 0, count);
			System.arraycopy(y, 0, this.pathY, 0, count);
			this.count = count;
		}
		invalidate();
	}

	/**
	 * Clears the path. Call on the UI thread.
	 */
	public void drawPath0() {
		clearPath();
		invalidate();
	}

	/**
	 * Clears the path from a worker thread; the view is redrawn on the UI thread.
	 */
	public void drawPath() {
		clearPath();
		postInvalidate();
	}

	private synchronized void clearPath() {
		count = 0;
	}

	/**
	 * Screen x of the centre of a matrix column, laid out as DrawView.DrawBG lays out cards: from
	 * the right edge with marginRight, offset by the board's left.
	 */
	private static float centerX(int column) {
		int left = DrawView.width - (DrawView.GameWidth + 1 - column) * DrawView.CardSizeW - DrawView.marginRight;
		return DrawView.left + left + DrawView.CardSizeW / 2f;
	}

	/**
	 * Screen y of the centre of a matrix row, offset by the board's top.
	 */
	private static float centerY(int row) {
		int top = DrawView.CardSizeH * (row - 1);
		return DrawView.top + top + DrawView.CardSizeH / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (DrawView.paintPath == null) return;
		synchronized (this) {
			for (int i = 1; i < count; i++) {
				canvas.drawLine(centerX(pathX[i - 1]), centerY(pathY[i - 1]),
						centerX(pathX[i]), centerY(pathY[i]), DrawView.paintPath);
			}
		}
	}
}
