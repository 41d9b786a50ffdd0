/*
 * Broadcast receiver that passes the current internet state to the MediationAdHelper singleton. It
 * does so only when the app's own process appears among the running processes.
 */
package com.norrolin.ppclinkads.sample.android.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver { 
    
    @Override 
    public void onReceive(final Context context, final Intent intent) { 
        // A null context, or an app process not found running, sends no update.
        if (context != null) {
            if (isRunning(context)) {
                if (Utils.checkInternetConnection(context)) {
                    // Passes Utils.checkInternetConnection's result as true or false.
                    MediationAdHelper.getInstance().onNetworkChange(true);
                }
                else {
                    MediationAdHelper.getInstance().onNetworkChange(false);
                }
            }
        }
    }

    /**
     * Matches the package name against each running process name, ignoring case. It returns false
     * when the process list is null or no name matches.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // An exception on one entry is logged, and the scan moves on to the next process.
                try {
                    if (ctx.getPackageName().equalsIgnoreCase(processInfo.processName)) {
                        return true;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return false;
    }
}
