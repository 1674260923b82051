/*
 * Drives the game's local-notification API. Registering parses string arguments into a delay, a
 * repeat interval and a request code, then schedules a broadcast to MyAlarmReceiver; unregistering
 * by the same code cancels that alarm. The second test delivers the saved broadcast by hand. It
 * checks that a notification appears only while the game counts as background, shows a 12-hour
 * time with morning or afternoon markers, and opens Mtj on tap. Alarms, tasks, processes and
 * notifications are read from or set on Robolectric's shadows of the system services.
 */
package com.galtalix.mtj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtalix.mtj.notification.MyAlarmReceiver;
import com.galtalix.mtj.notification.NotificationManager;
import com.galtalix.mtj64.R;
import com.galtalix.test.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Mtj game;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        game = Robolectric.buildActivity(Mtj.class).setup().get();
    }

    /**
     * Returns the alarms scheduled so far, in the order they were set; the tests index them by
     * that order.
     */
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void registerSetsOnceOrRepeatingAlarmAndUnregisterCancels() throws Exception {
        // The arguments as used here are: delay in seconds, ticker, title, body, repeat interval
        // in seconds (0 means once), and id.
        NotificationManager.registerForLocalNotifications("60", "tick", "标题", "内容", "0", "3");
        NotificationManager.registerForLocalNotifications("120", "tick", "t", "m", "30", "4");
        // A non-numeric delay here, or a non-numeric interval on the next line, schedules nothing,
        // which is why only two alarms remain.
        NotificationManager.registerForLocalNotifications("1x", "tick", "t", "m", "0", "5");
        NotificationManager.registerForLocalNotifications("120", "tick", "t", "m", "x", "6");
        assertEquals(2, alarms().size());
        ScheduledAlarm once = alarms().get(0), repeating = alarms().get(1);
        // The 60-second delay becomes 60000 ms. An interval of 0 marks the one-shot alarm, while
        // 30 becomes a 30000 ms repeat.
        assertEquals(60000L, once.getTriggerAtMs());
        assertEquals(0L, once.getIntervalMs());
        assertEquals(120000L, repeating.getTriggerAtMs());
        assertEquals(30000L, repeating.getIntervalMs());
        Intent intent = shadowOf(once.operation).getSavedIntent();
        assertTrue(shadowOf(once.operation).isBroadcast());
        assertEquals(MyAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.galtalix.mtj.setalarm", intent.getAction());
        assertEquals("tick", intent.getStringExtra("title"));
        assertEquals("标题", intent.getStringExtra("title_key"));
        assertEquals("内容", intent.getStringExtra("information_value"));
        // The id string becomes the PendingIntent request code. Unregistering with an id removes
        // just that alarm, as the next lines check.
        assertEquals(3, shadowOf(once.operation).getRequestCode());

        NotificationManager.unregisterForLocalNotifications("3");
        assertEquals(1, alarms().size());
        assertEquals(30000L, alarms().get(0).getIntervalMs());
        NotificationManager.unregisterForLocalNotifications("4");
        assertTrue(alarms().isEmpty());

        NotificationManager.registerForLocalNotifications("60", "tick", "t", "m", "0", "3");
        TestState.reset(); // the process restarts: nothing is scheduled in the new one yet
        // Even with the static state reset, unregistering still removes the alarm set before the
        // reset, so cancelling does not depend on anything kept in memory from registration.
        NotificationManager.unregisterForLocalNotifications("3");
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void alarmShowsNotificationOnlyInBackgroundWithAmPmTime() {
        NotificationManager.registerForLocalNotifications("60", "tick", "标题", "内容", "0", "3");
        // Takes the broadcast the alarm would send, so it can be delivered straight to a receiver
        // instead of waiting for the alarm.
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
        ShadowNotificationManager nm = notices();
        // With the game's own package as the top task, the receiver posts nothing.
        top("com.galtalix.mtj64");
        new MyAlarmReceiver().onReceive(game.getApplicationContext(), fired);
        assertEquals(0, nm.size());
        // current platforms list only the app's own tasks, also when the app is in the back
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
        // With this process marked at service importance, the same delivery counts as background
        // and posts one notification.
        new MyAlarmReceiver().onReceive(game.getApplicationContext(), fired);
        assertEquals(1, nm.size());
        ((android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // With another app on top, the game stays in the background for the next two deliveries.
        top("com.other.app");
        TimeZone saved = TimeZone.getDefault();
        try {
            for (int hour : new int[]{3, 15}) {
                // Picks a whole-hour GMT offset that makes local time the wanted hour. For
                // example, at 10 UTC, hour 3 gives floorMod(-7, 24) = 17; since 17 is above 14 it
                // becomes GMT-7, keeping the offset within the range zone ids accept.
                int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .get(Calendar.HOUR_OF_DAY), 24);
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
                new MyAlarmReceiver().onReceive(game.getApplicationContext(), fired);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
        assertEquals(2, nm.size());
        // The two notifications have consecutive ids. The smaller one is the first delivery, made
        // at 3 in the morning.
        int id = Math.min(nm.getActiveNotifications()[0].getId(), nm.getActiveNotifications()[1].getId());
        Notification n = nm.getNotification(id);
        // The time shows a morning or afternoon marker with a 12-hour hour, so 15:xx is shown as
        // 03.
        assertTrue(text(n, R.id.time).startsWith("上午 03:"));
        assertTrue(text(nm.getNotification(id + 1), R.id.time).startsWith("下午 03:"));
        assertEquals(R.drawable.icon, n.icon);
        assertEquals("tick", n.tickerText);
        assertEquals("标题", text(n, R.id.app_name));
        assertEquals("内容", text(n, R.id.app_name2));
        // Tapping the notification starts an activity, Mtj, rather than sending a broadcast.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(Mtj.class.getName(), open.getComponent().getClassName());
    }

    private ShadowNotificationManager notices() {
        return shadowOf((android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Replaces the task list with one task whose top activity is in the given package.
     */
    private void top(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Replaces the process list with only this process, at the given importance. This is set on
     * the application context's ActivityManager, where the receiver is run.
     */
    private void importance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = importance;
        shadowOf((ActivityManager) game.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private String text(Notification n, int id) {
        // Applies the notification's RemoteViews into a throwaway parent so that one TextView can
        // be read by id.
        View view = n.contentView.apply(game, new FrameLayout(game));
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
