/*
 * Schedules and shows come-back reminders. Each public register method passes a reminder number to
 * registerTimer. That number is used three ways: as the PendingIntent request code, as the row of
 * TEXTS, and as the notification id. registerTimer sets an RTC_WAKEUP alarm that starts this
 * service with the number as an extra. onStartCommand turns the number into a notification and
 * then stops the service, so the service runs only while it handles one start.
 */
package com.valberia.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evnotec.cn.fielddefender.GameApp;
import com.evnotec.cn.fielddefender.uc.R;

/**
 * Reminds the player to come back. Each register call sets an alarm that starts this service for
 * its reminder, replacing that reminder's earlier alarm; the service posts the reminder's
 * notification, which opens the game, and stops itself.
 */
public class GameService extends Service {
    private static final String EXTRA_TIMER = "timer";

    /**
     * These five numbers must stay 0 to 4 and in the same order as the TEXTS rows, since
     * onStartCommand indexes TEXTS with them directly.
     */
    private static final int LIFE = 0;
    private static final int ONE_DAY = 1;
    private static final int TWO_DAY = 2;
    private static final int THREE_DAY = 3;
    private static final int SEVEN_DAY = 4;

    // Title and text of each reminder, by the numbers above.
    private static final int[][] TEXTS = {
            {R.string.alarm_life_title, R.string.alarm_life_desc},
            {R.string.alarm_OneDay_title, R.string.alarm_OneDay_desc},
            {R.string.alarm_TwoDay_title, R.string.alarm_TwoDay_desc},
            {R.string.alarm_ThreeDay_title, R.string.alarm_ThreeDay_desc},
            {R.string.alarm_SevenDay_title, R.string.alarm_SevenDay_desc},
    };

    /**
     * seconds counts from the moment of the call; a value of zero or below puts the trigger time
     * in the past, so AlarmManager fires it at once.
     */
    public static void registerLifeTimer(Context context, int seconds) {
        registerTimer(context, LIFE, seconds);
    }

    public static void registerOneDayTimer(Context context, int seconds) {
        registerTimer(context, ONE_DAY, seconds);
    }

    public static void registerTwoDayTimer(Context context, int seconds) {
        registerTimer(context, TWO_DAY, seconds);
    }

    public static void registerThreeDayTimer(Context context, int seconds) {
        registerTimer(context, THREE_DAY, seconds);
    }

    public static void registerSevenDayTimer(Context context, int seconds) {
        registerTimer(context, SEVEN_DAY, seconds);
    }

    private static void registerTimer(Context context, int timer, int seconds) {
        Intent intent = new Intent(context, GameService.class).putExtra(EXTRA_TIMER, timer);
        // One request code a reminder: the same reminder replaces its alarm, the others stay.
        PendingIntent operation = PendingIntent.getService(context, timer, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L makes the product a long. As an int, 30 days (2,592,000 s) would give
        // 2,592,000,000 ms, which is more than Integer.MAX_VALUE (2,147,483,647) and would wrap.
        // Since API 19, set() is inexact, so the alarm may arrive later than asked.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, operation);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without the extra posts nothing, but the service still stops below.
        if (intent != null && intent.hasExtra(EXTRA_TIMER)) {
            // Only values 0 to 4 index TEXTS; LIFE is used when the extra has no int value.
            int timer = intent.getIntExtra(EXTRA_TIMER, LIFE);
            String title = getString(TEXTS[timer][0]);
            String desc = getString(TEXTS[timer][1]);

            // The custom layout shows only the icon and the text; the title reaches the
            // notification only through the builder fields.
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_message_pic);
            views.setImageViewResource(R.id.notification_img, R.drawable.icon);
            views.setTextViewText(R.id.notification_content, desc);
            // Every reminder shares this one PendingIntent (request code 0), which opens GameApp.
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, GameApp.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // setAutoCancel removes the notification when it is tapped. Posting with timer as the
            // id means a reminder that fires again replaces its own notification and leaves the
            // other reminders' notifications in place.
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setContent(views)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(timer, notification);
        }
        // stopSelf(startId) stops the service only if no newer start has arrived, so an alarm that
        // fires during this call is still handled. START_NOT_STICKY means the system does not
        // restart the service if it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
