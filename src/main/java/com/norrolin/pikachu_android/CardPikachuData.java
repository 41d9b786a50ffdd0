package com.norrolin.pikachu_android;

import java.util.ArrayList;
import java.util.List;

/**
 * The board positions that hold one card image. A position is p = (row - 1) * GameWidth +
 * (column - 1) in matrix coordinates, and count always equals the size of listPosition.
 */
public class CardPikachuData {
	public int count;
	public List<Integer> listPosition;

	public CardPikachuData(int imageIndex) {
		this.listPosition = new ArrayList<Integer>();
		this.count = 0;
	}

	public void add(int position) {
		listPosition.add(position);
		count = listPosition.size();
	}

	/**
	 * Removes a board position value, not a list index. A position that is not in the list leaves
	 * it unchanged.
	 */
	public void remove(int position) {
		listPosition.remove(Integer.valueOf(position));
		count = listPosition.size();
	}

	public void clearData() {
		listPosition.clear();
		count = 0;
	}
}
