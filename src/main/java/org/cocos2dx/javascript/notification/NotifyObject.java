package org.cocos2dx.javascript.notification;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One reminder: when it fires (times, else firstTime), under which alarm and notification ids,
 * and what the notification shows and opens.
 */
public class NotifyObject implements Serializable {
  private static final long serialVersionUID = 1L;

  public Integer type;
  public List<Long> times = new ArrayList<>();
  public long firstTime;
  public int AlarmID;
  public String ID;
  public String Name;
  public String content;
  public String title;
  public String subText;
  public int icon;
  public Class<?> activityClass;
  public String param;
  public boolean repeat;
  public long repeatInterval;

  /**
   * Serializes the object into the alarm intent's KEY_NOTIFY extra: plain bytes, so the system
   * can hold the pending intent without knowing this class.
   */
  public static byte[] to(NotifyObject notifyObject) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(notifyObject);
    }
    return bytes.toByteArray();
  }

  public static NotifyObject from(byte[] data) throws IOException, ClassNotFoundException {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
      return (NotifyObject) in.readObject();
    }
  }
}
