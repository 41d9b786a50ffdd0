package com.norrolin.ppclinkads.sample.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

/**
 * Small helpers shared by the ad code.
 */
public class Utils {

    /**
     * True when the connectivity service reports an active, connected network.
     */
    public static boolean checkInternetConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A number from min (included) to max (excluded), e.g. 0..99 for (0, 100).
     */
    public static int getRandomNumber(int min, int max, Random random) {
        return min + random.nextInt(max - min);
    }
}
