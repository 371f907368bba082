package org.cocos2dx.javascript.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilByAlarmTest {
    private static final long T = 1_900_000_000_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", 0);

    private static NotifyObject reminder(int type, Long... times) {
        NotifyObject o = new NotifyObject();
        o.type = type;
        o.times = new ArrayList<>(Arrays.asList(times));
        o.ID = "daily";
        o.Name = "Daily";
        o.title = "Come back";
        o.content = "Your cards are waiting";
        o.subText = "Solitaire";
        o.icon = android.R.drawable.ic_dialog_info;
        o.activityClass = Activity.class;
        o.param = "bonus";
        return o;
    }

    /** Alarm request code -> trigger time, checking every alarm is exact and targets the service action. */
    private Map<Integer, Long> scheduled() {
        Map<Integer, Long> byId = new HashMap<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            assertEquals("TIMER_ACTION", shadowOf(alarm.operation).getSavedIntent().getAction());
            byId.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return byId;
    }

    @Test
    public void mapSchedulesOneAlarmPerPositiveTimeAndClearsCancel() {
        Map<Integer, NotifyObject> data = new HashMap<>();
        data.put(1, reminder(1, T, 0L, T + 2));
        data.put(2, reminder(2, T + 3));
        NotificationUtilByAlarm.notifyByAlarm(context, data);
        assertEquals(Map.of(1, T, 2, T + 2, 3, T + 3), scheduled());
        assertEquals(3, sp.getInt("KEY_MAX_ALARM_ID", 0));

        NotificationUtilByAlarm.clearNotifyMsg(context, 2);
        assertEquals(Map.of(1, T, 3, T + 3), scheduled());
        NotificationUtilByAlarm.clearAllNotifyMsg(context, false);
        assertEquals(Map.of(), scheduled());
        assertFalse(sp.contains("KEY_MAX_ALARM_ID"));
    }

    @Test
    public void singleObjectSchedulesUnderItsAlarmIdOnlyForPositiveTimes() {
        NotificationUtilByAlarm.notifyByAlarm(context, reminder(3, 0L, -5L));
        NotifyObject noTime = reminder(3);
        NotificationUtilByAlarm.notifyByAlarm(context, noTime);
        assertEquals(Map.of(), scheduled());

        noTime.firstTime = T;
        noTime.AlarmID = 7;
        NotificationUtilByAlarm.notifyByAlarm(context, noTime);
        assertEquals(Map.of(7, T), scheduled());
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensActivityWithParam() {
        NotificationUtilByAlarm.notifyByAlarm(context, Map.of(5, reminder(5, T)));
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        String service = context.getPackageManager().resolveService(fired, 0).serviceInfo.name;
        assertEquals(NotifyService.class.getName(), service);
        Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(5);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your cards are waiting", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Solitaire", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("bonus", open.getStringExtra("param"));

        // Android 7.1 (API 25) posts it too.
        nm.cancel(5);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
        assertEquals("Come back", shadowOf(nm).getNotification(5).extras.getString(Notification.EXTRA_TITLE));
    }
}
