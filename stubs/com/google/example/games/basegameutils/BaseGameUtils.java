// Stand-in for the sign-in service's dialog helper (stubs/, not the vendor's code).
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class BaseGameUtils {
	/**
	 * A dialog with the text and an OK button; the caller shows it.
	 */
	public static Dialog makeSimpleDialog(Activity activity, String text) {
		return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}
}
