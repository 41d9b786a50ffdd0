/*
 * Declares an empty class with no fields or methods.
 */
package com.norrolin.ppclinkads.sample.android.Vungle;

public class Params {
}
