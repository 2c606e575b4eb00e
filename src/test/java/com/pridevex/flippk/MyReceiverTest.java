/*
 * Sets reminder alarms through MainActivity, hands intents straight to MyReceiver and reads the
 * results from the alarm and notification shadows, then checks LogUtils' tags and level. Alarm
 * times are measured from MyReceiver.todayZero(), with days[i] picked by each alarm's request
 * code.
 */
package com.pridevex.flippk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The daily reminders: alarms set from MainActivity, notifications posted by MyReceiver, and logging. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	private static final long HOUR = 3600000L;

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Calls onReceive directly, with no broadcast, and fetches the notification posted under the
	 * intent's id extra, 0 when absent.
	 */
	private Notification receive(Intent intent) {
		new MyReceiver().onReceive(activity, intent);
		return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(intent.getIntExtra("id", 0));
	}

	@Test
	public void tenRemindersAtAboutSevenInTheEveningUntilCancelled() {
		activity.setNotificationAlarm();
		// A second call still leaves ten alarms, not twenty, so the equal pending intents replace
		// the first ones.
		activity.setNotificationAlarm();
		long zero = MyReceiver.todayZero();
		// After 19:00 every reminder moves one day later; at 20:30, for example, add is 1 and a
		// days[i] of 0 means tomorrow evening.
		long add = System.currentTimeMillis() > zero + 19 * HOUR ? 1 : 0;
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		assertEquals(10, alarms.size());
		Set<Integer> firstIds = new HashSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			int i = shadowOf(alarm.operation).getRequestCode();
			// What is left is the time within the alarm's own day: for days[i] of 2 and add of 0,
			// trigger minus midnight minus 48 hours must fall in [19 h, 20 h).
			long hour = alarm.getTriggerAtMs() - zero - (MyReceiver.days[i] + add) * 24 * HOUR;
			assertTrue(hour >= 19 * HOUR && hour < 20 * HOUR);
			int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1);
			// Request codes below 5 each get a different id below 6; the other codes use id 6 or
			// 7.
			assertTrue(i < 5 ? firstIds.add(id) && id < 6 : id == 6 || id == 7);
		}
		assertEquals(5, firstIds.size());

		receive(new Intent());
		activity.cancelNotification();
		assertEquals(0, shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		// cancelNotification clears both the alarms and the notification posted just before.
		assertEquals(0, shadowOf(activity.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void reminderNotificationShowsItsTextAndOpensTheGame() {
		Notification notification = receive(new Intent().putExtra("id", 3));
		assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MyReceiver.text[3], notification.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		// With no id extra, the text at index 0 is used.
		assertEquals(MyReceiver.text[0], receive(new Intent()).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void logUtilsWarnsUnderItsTags() {
		LogUtils.out("out");
		LogUtils.purchase("bought");
		// out writes under doodle and purchase under purchase, both at warning level.
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("doodle").get(0).type);
		assertEquals("out", ShadowLog.getLogsForTag("doodle").get(0).msg);
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("purchase").get(0).type);
		assertEquals("bought", ShadowLog.getLogsForTag("purchase").get(0).msg);
	}
}
