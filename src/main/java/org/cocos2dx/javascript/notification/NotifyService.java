/*
 * Turns an alarm's start intent into a shown reminder. It deserializes the NotifyObject from the
 * KEY_NOTIFY byte extra, hands it to NotificationUtilByAlarm, and then stops itself.
 */
package org.cocos2dx.javascript.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Receives the TIMER_ACTION intent of an alarm set by AlarmTimerUtil and shows its reminder.
 */
public class NotifyService extends Service {
  private final static String TAG = "NotifyService";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      // Bytes that fail to deserialize are only logged in the catch below, and the service still
      // stops.
      NotifyObject notifyObject = NotifyObject.from(intent.getByteArrayExtra("KEY_NOTIFY"));
      NotificationUtilByAlarm.notifyByAlarmByReceiver(this, notifyObject);
    } catch (IOException | ClassNotFoundException e) {
      Log.e(TAG, "显示通知失败", e);
    }
    // Stopping by startId leaves the service running if a later start has arrived.
    // START_NOT_STICKY tells the system not to recreate the service after it is killed.
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
