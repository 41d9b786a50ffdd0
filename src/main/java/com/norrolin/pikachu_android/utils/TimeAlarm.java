/*
 * Receives the alarm broadcast that AlarmUtils schedules and posts a notification that opens
 * ActivityGameMenu with its parent activities on the back stack. When the intent asks for a
 * repeat, it schedules another alarm seven days out. AlarmUtils marks that alarm as non-repeating
 * because 7 is not 3. So a 3-day alarm leads to exactly one more notification.
 */
package com.norrolin.pikachu_android.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.norrolin.pikachu_android.ActivityGameMenu;
import com.somestudio.games.picachu.R;

public class TimeAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as a repeat.
        showNotification(context, intent.getBooleanExtra(AlarmUtils.IS_REPEAT, true));
    }

    public void showNotification(Context context, boolean isRepeat){
        //Create a new NotificationCompat.Builder object
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        //Set Icon
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(largeIcon);
        //Set Title
        mBuilder.setContentTitle("Picachu");
        mBuilder.setContentText(context.getString(R.string.notification_title));
        //Set sound notification
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        //Create an Intent
        Intent resultIntent = new Intent(context, ActivityGameMenu.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parent activities declared for ActivityGameMenu, so Back from
        // the opened screen goes to them instead of leaving the app.
        stackBuilder.addParentStack(ActivityGameMenu.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        //Get Notification Manager
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel removes the notification once it is tapped. The fixed id 1 passed to notify
        // below makes each new notification replace the previous one.
        mBuilder.setAutoCancel(true);
        //Show notification
        mNotificationManager.notify(1, mBuilder.build());

        if (isRepeat) {
            AlarmUtils.setAlarm(context, 7);
        }
    }
}
