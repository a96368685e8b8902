/*
 * Tests reminders end to end. Each test registers through EzAppUtils and reads the alarms from the
 * alarm shadow. fire then replays an alarm's saved intent into a new GameService and fetches the
 * posted notification by its reminder number. Titles and texts come from the app's string
 * resources.
 */
package com.valberia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evnotec.cn.fielddefender.GameApp;
import com.valberia.TestGame;
import com.valberia.helper.EzAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private GameApp game;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        game = TestGame.start().get();
        alarms = shadowOf(game.getSystemService(AlarmManager.class));
    }

    /** Starts the service as its alarm would and returns the notification that it posts. */
    private Notification fire(ScheduledAlarm alarm, int id) {
        // The saved intent is the one registerTimer built, so it carries the reminder number.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GameService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(GameService.class, intent).create().startCommand(0, 1);
        // The notification id is the reminder number, so 0 is the life reminder.
        Notification notification = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(id);
        assertNotNull(notification.contentIntent);
        return notification;
    }

    @Test
    public void lifeTimerRemindsOnceItsDelayIsOver() {
        long now = System.currentTimeMillis();
        EzAppUtils.registerLifeTimer(60);
        // The second registration has the same request code and replaces the first, so a single
        // alarm remains, set 600 s out. The 5000 ms tolerance covers the time between now and the
        // call.
        EzAppUtils.registerLifeTimer(600);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(now + 600 * 1000L, scheduled.get(0).triggerAtTime, 5000);

        Notification notification = fire(scheduled.get(0), 0);
        assertEquals("Lives refilled", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your lives are full again. Come back and defend the field!",
                notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void daysTimerKeepsItsStampAndRemindsAfterOneTwoThreeAndSevenDays() {
        EzAppUtils.registerLifeTimer(600);
        // One life alarm plus the four day alarms makes five.
        EzAppUtils.registerDaysTimer();
        // The days stamp that GameApp saves; each day alarm is expected to fall whole days after
        // it.
        long stamp = game.getSharedPreferences("game", 0).getLong("daysTimeStamp", 0);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(5, scheduled.size());

        String[] titles = {"The field needs you", "The enemy is coming", "Defenders wanted", "We miss you"};
        int[] days = {1, 2, 3, 7};
        for (int i = 0; i < days.length; i++) {
            // Index 0 is the life alarm, so this relies on the shadow keeping the alarms in
            // registration order.
            ScheduledAlarm alarm = scheduled.get(i + 1);
            // For example, 7 days expects stamp + 604,800,000 ms.
            assertEquals(stamp + days[i] * DAY, alarm.triggerAtTime, 1000);
            // Notification ids 1 to 4 match ONE_DAY through SEVEN_DAY, so the 7-day reminder uses
            // id 4 and not 7.
            assertEquals(titles[i], fire(alarm, i + 1).extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
