package com.norrolin.pikachu_android;

/**
 * The step a path takes into a cell. The first cell of a path has None, so that CountTurn never
 * counts the first real step as a turn.
 */
public enum Direction {
	None, Left, Right, Up, Down
}
