/*
 * Shared static values that TestDialog overwrites from user input.
 */
package com.norrolin.pikachu_android.utils;

public class GlobalTest {
    public static boolean IS_TEST = false;
    public static int SO_CAP = 0;
    public static int LEVEL = 0;
    public static int TIME_IN_GAME = 6 * 60;
}
