/*
 * Schedules a single exact alarm that broadcasts to AlarmReceiver at the next occurrence of a
 * given hour, replacing any earlier one. Cancelling first works because PendingIntent matching
 * ignores extras, so the intent without push_type in cancelReminder matches the scheduled one.
 */
package app.hadith.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.peltenex.peltenex.receiver.AlarmReceiver;

import java.util.Calendar;

public class ReminderScheduler  {

  public void scheduleDailyReminder(Context context, int hour) {
    cancelReminder(context);
    final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    final Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction("com.peltenex.quran.reminder");
    intent.putExtra("push_type", "push_daily");

    final PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    // The next time at the given hour: today, or tomorrow once it has passed.
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    // At 09:30 with hour 8, 08:00 has passed, so the alarm moves to 08:00 tomorrow; at 07:00 it
    // stays today.
    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);

    // From KitKat on, set may be deferred and batched, so setExact keeps the alarm on time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    } else {
      am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }
  }

  public void cancelReminder(Context context) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    final Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction("com.peltenex.quran.reminder");

    final PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
    am.cancel(pi);
  }
}
