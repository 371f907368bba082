/*
 * Schedules local notifications as AlarmManager alarms and posts them when asked. Both
 * notifyByAlarm overloads serialize each NotifyObject into the alarm's extras under action
 * TIMER_ACTION; the map overload numbers alarms from 1 and stores the highest number in shared
 * preferences so clearAllNotifyMsg can cancel them all. notifyByAlarmByReceiver posts at once:
 * notifyMsg builds a notification suited to the running API level and posts it under the object's
 * type.
 */
package org.cocos2dx.javascript.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationUtilByAlarm {
  private final static String TAG = "NotificationUtilByAlarm";

  public static void clearAllNotifyMsg(Context context, boolean onlyBar) {
    try {
      // When onlyBar is true, posted notifications are removed as well; scheduled alarms are
      // cancelled in both cases.
      if (onlyBar) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
      }

      SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
      // Cancels IDs 1 to the stored maximum, e.g. a stored 3 cancels alarms 1, 2 and 3; with no
      // stored value the loop runs zero times. Alarms from the single-object overload are covered
      // only when their AlarmID falls in that range.
      int max = sp.getInt("KEY_MAX_ALARM_ID", 0);
      for (int i = 1; i <= max; i++) {
        AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", i);
      }
      sp.edit().remove("KEY_MAX_ALARM_ID").commit();
    } catch (Exception e) {
      Log.e(TAG, "取消通知失败", e);
    }
  }

  /**
   * type is used as the request code, so this matches only an alarm scheduled with that number as
   * its ID.
   */
  public static void clearNotifyMsg(Context context, Integer type) {
    AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", type);
  }

  /**
   * 多个提醒
   * @param context
   * @param data
   */
  public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> data) {
    // One counter runs across all entries, so IDs go from 1 to n over the whole map.
    int alarmID = 0;
    for (Integer type : data.keySet()) {
      if (data.containsKey(type)) {
        NotifyObject notificationObject = data.get(type);
        // A null entry ends the whole loop, so entries iterated after it get no alarms, while the
        // count reached so far is still saved.
        if (notificationObject == null) {
          break;
        }
        List<Long> times = notificationObject.times;

        // With no explicit times, a positive firstTime yields one alarm; otherwise the entry is
        // skipped.
        if (times.size() <= 0) {
          if (notificationObject.firstTime > 0) {
            try {
              Map<String, Serializable> param = new HashMap<>();
              param.put("KEY_NOTIFY_ID", notificationObject.type);
              param.put("KEY_NOTIFY", NotifyObject.to(notificationObject));
              // The ID is incremented only after serialization succeeds, so an IOException from
              // NotifyObject.to consumes no ID.
              alarmID++;
              AlarmTimerUtil.setAlarmTimer(context, alarmID, notificationObject.firstTime, "TIMER_ACTION", param, notificationObject);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          continue;
        }

        // Each positive time gets its own ID; e.g. times [t1, 0, t2] after one earlier alarm get
        // IDs 2 and 3, and the stored maximum becomes 3.
        for (long t : times) {
          if (t > 0) {
            try {
              Map<String, Serializable> param = new HashMap<>();
              param.put("KEY_NOTIFY_ID", notificationObject.type);
              param.put("KEY_NOTIFY", NotifyObject.to(notificationObject));
              alarmID++;
              AlarmTimerUtil.setAlarmTimer(context, alarmID, t, "TIMER_ACTION", param, notificationObject);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }


    // Storing the last ID lets clearAllNotifyMsg cancel the alarms made here; it overwrites any
    // earlier maximum, so higher IDs from a previous call are no longer covered.
    SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt("KEY_MAX_ALARM_ID", alarmID);
    editor.commit();


  }

  /**
   * 单个提醒
   * @param context
   * @param notifyObject
   */
  public static void notifyByAlarm(Context context, NotifyObject notifyObject) {
    List<Long> times = notifyObject.times;
    if (times.size() <= 0) {
      if (notifyObject.firstTime > 0) {
        try {
          Map<String, Serializable> param = new HashMap<>();
          param.put("KEY_NOTIFY_ID", notifyObject.type);
          param.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
          AlarmTimerUtil.setAlarmTimer(context, notifyObject.AlarmID, notifyObject.firstTime, "TIMER_ACTION", param, notifyObject);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    } else {
      for (long t : times) {
        if (t > 0) {
          try {
            Map<String, Serializable> param = new HashMap<>();
            param.put("KEY_NOTIFY_ID", notifyObject.type);
            param.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
            // Every time reuses notifyObject.AlarmID with the same action, so each call replaces
            // the previous alarm and only the last positive time stays scheduled.
            AlarmTimerUtil.setAlarmTimer(context, notifyObject.AlarmID, t, "TIMER_ACTION", param, notifyObject);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

  }

  public static void notifyByAlarmByReceiver(Context context, NotifyObject notificationObject) {
    if (context == null || notificationObject == null) {
      return;
    }
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // Passing the current time always satisfies the triggerTime check in notifyMsg.
    notifyMsg(context, notificationObject, notificationObject.type, System.currentTimeMillis(), notificationManager);
  }

  private static void notifyMsg(Context context, NotifyObject notificationObject, int type, long triggerTime, NotificationManager notificationManager) {
    if (context == null || notificationObject == null) {
      return;
    }

    if (notificationManager == null) {
      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    if (triggerTime <= 0) {
      return;
    }


    Intent activityIntent = new Intent(context, notificationObject.activityClass);
    if (notificationObject.param != null && notificationObject.param.trim().length() > 0) {
      activityIntent.putExtra("param", notificationObject.param);
    }


    // With the fixed request code 1 and FLAG_UPDATE_CURRENT, notifications opening the same
    // activity share one PendingIntent, whose param extra is replaced by the latest one posted.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification notification = null;
    // API 26 and later need a channel; creating one with an existing ID does not reset settings
    // the user has changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(notificationObject.ID, notificationObject.Name, NotificationManager.IMPORTANCE_DEFAULT);
      channel.enableLights(true);
      channel.setShowBadge(true);
      channel.enableLights(true);//设置通知出现时的闪灯（如果 android 设备支持的话）
      channel.setLightColor(Color.GREEN);
      channel.enableVibration(true);
      channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});//设置震动模式
      notificationManager.createNotificationChannel(channel);


      Notification.Builder builder = new Notification.Builder(context, notificationObject.ID);
      builder.setAutoCancel(true)
              .setContentIntent(contentIntent)
              .setContentText(notificationObject.content)
              .setOngoing(false)
              .setSmallIcon(notificationObject.icon)
              .setWhen(System.currentTimeMillis());

      if (notificationObject.title != null && notificationObject.title.trim().length() > 0) {
        builder.setContentTitle(notificationObject.title);
      }
      if (notificationObject.subText != null && notificationObject.subText.trim().length() > 0) {
        builder.setSubText(notificationObject.subText);
      }
      notification = builder.build();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      Notification.Builder builder = new Notification.Builder(context);
      builder.setAutoCancel(true)
              .setDefaults(Notification.DEFAULT_SOUND)
              .setContentIntent(contentIntent)
              .setContentText(notificationObject.content)
              .setOngoing(false)
              .setSmallIcon(notificationObject.icon)
              .setWhen(System.currentTimeMillis());

      if (notificationObject.title != null && notificationObject.title.trim().length() > 0) {
        builder.setContentTitle(notificationObject.title);
      }
      if (notificationObject.subText != null && notificationObject.subText.trim().length() > 0) {
        builder.setSubText(notificationObject.subText);
      }
      notification = builder.build();
    }

    // Below Jelly Bean no branch builds a notification, so nothing is posted.
    if (notification != null) {

      if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
        setXiaomiBadge(1, notification);
      }

      // Posting under type means a later notification of the same type replaces the one shown.
      notificationManager.notify(type, notification);
    }
  }

  /**
   * Reflection sets the message count through a device-specific extraNotification field; where
   * that field or method is absent, the lookup throws and the exception is only printed.
   */
  private static void setXiaomiBadge(int number, Notification notification) {
    try {
      Field field = notification.getClass().getDeclaredField("extraNotification");
      Object extraNotification = field.get(notification);
      Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
      method.invoke(extraNotification, number);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
