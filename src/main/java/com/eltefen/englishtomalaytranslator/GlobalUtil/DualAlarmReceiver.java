/*
 * Turns a fired reminder broadcast into a notification: onReceive makes sure the notification
 * channel exists, reads the text placed in the intent under EXTRA_TEXT, and posts a notification
 * that opens the main screen when tapped and then dismisses itself.
 */
package com.eltefen.englishtomalaytranslator.GlobalUtil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.eltefen.englishtomalaytranslator.R;
import com.eltefen.englishtomalaytranslator.ui.DualMalMainActivity;

/**
 * Shows the words of the day that a scheduled reminder carries; the notification opens the main
 * screen.
 */
public class DualAlarmReceiver extends BroadcastReceiver {
    /**
     * Extra key shared with NotificationUtil, which puts the reminder text under it when it
     * schedules the alarm.
     */
    static final String EXTRA_TEXT = "text";
    private static final String CHANNEL_ID = "word_of_day";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on, and creating a channel that already exists leaves it
        // as it is, so repeating this on every broadcast changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.word_of_day), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = intent.getStringExtra(EXTRA_TEXT);
        PendingIntent openMain = PendingIntent.getActivity(context, 0,
                new Intent(context, DualMalMainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Because the id is always 1, each new reminder replaces the one still showing instead of
        // appearing beside it.
        notificationManager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.word_of_day))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(openMain)
                .setAutoCancel(true)
                .build());
    }
}
