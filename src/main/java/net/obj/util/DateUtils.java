package net.obj.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

  /**
   * The same day at 00:00:00.000, local time, as a plain Date (also for a Timestamp argument).
   */
  public static Date stripTime(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }
}
