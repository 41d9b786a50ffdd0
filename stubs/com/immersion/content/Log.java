// Stand-in for com.immersion.content.Log, a logging class shipped with an ad SDK: it writes to
// android.util.Log and reaches no server.
package com.immersion.content;

/**
 * Debug and info logging.
 */
public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
