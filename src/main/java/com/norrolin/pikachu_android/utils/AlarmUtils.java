/*
 * Schedules and cancels one wake-up broadcast to TimeAlarm. Both methods use request code 0 and
 * the same target, so cancelAlarm matches the PendingIntent that setAlarm made; extras are not
 * part of that match.
 */
package com.norrolin.pikachu_android.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtils {
    public final static String IS_REPEAT = "isRepeat";
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, TimeAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent.cancel();
        alarm.cancel(pendingIntent);
    }
    public static void setAlarm(Context context, int days) {
        Intent intent = new Intent(context, TimeAlarm.class);
        // Only a 3-day alarm is marked as repeating; TimeAlarm then books a 7-day follow-up, which
        // is not.
        intent.putExtra(IS_REPEAT, days == 3);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The delay is in milliseconds: 7 days gives 7*86,400,000 = 604,800,000.
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + days*24*60*60*1000, pendingIntent);
    }
}
