/*
 * Schedules and cancels wake-up alarms that start a service through a PendingIntent identified by
 * its action and request code. Cancelling rebuilds a matching PendingIntent, so it needs the same
 * action and ID used when scheduling.
 */
package org.cocos2dx.javascript.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {
  public static void setAlarmTimer(Context context, int alarmID, long triggerAtMillis, String action,
      Map<String, Serializable> map, NotifyObject notificationObject) {
    Intent intent = new Intent();
    intent.setAction(action);
    if (map != null) {
      for (String key : map.keySet()) {
        // Extras reach the service but take no part in PendingIntent matching, so cancelAlarmTimer
        // can leave them out.
        intent.putExtra(key, map.get(key));
      }
    }

    // With the same ID and action, FLAG_UPDATE_CURRENT reuses the existing PendingIntent with new
    // extras, and setting an alarm on it replaces the earlier alarm.
    PendingIntent sender = PendingIntent.getService(context, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // From API 23 the alarm fires exactly even in idle mode; API 21-22 use an alarm clock, API
    // 19-20 an exact alarm, and only below API 19 are repeat and repeatInterval honored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
      AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(triggerAtMillis, sender);
      alarmManager.setAlarmClock(clockInfo, sender);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
    } else {
      if (notificationObject.repeat) {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis,
            notificationObject.repeatInterval, sender);
      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
      }
    }
  }

  public static void cancelAlarmTimer(Context context, String action, int requestID) {
    Intent intent = new Intent();
    intent.setAction(action);
    PendingIntent pendingIntent = PendingIntent.getService(context, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmMgr.cancel(pendingIntent);
  }
}
