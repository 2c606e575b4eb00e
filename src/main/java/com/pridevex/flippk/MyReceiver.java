/*
 * Schedules a series of evening reminder alarms and turns each one into a notification when it
 * fires. add registers one alarm per entry of days, each carrying an "id" extra; onReceive uses
 * that id both to pick the message from text and as the notification ID. cancelAll removes shown
 * notifications and finds the pending alarms again by rebuilding PendingIntents with the same
 * component, action and request code that add used. MainActivity.setNotificationAlarm calls
 * cancelAll before add, so a reschedule replaces the earlier series rather than adding to it.
 */
package com.pridevex.flippk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {

    String channelID = "NinjaFlip";
    String channelName = "NinjaFlipDaily";
    String ColorStr = "#4889f4";
    /**
     * Indexed by the "id" extra: add sends ids 0 to 5 for the first five alarms and 6 or 7 for the
     * rest, so every id it sends stays inside these eight entries.
     */
    public static String[] text =
            {
                    "The\u00a0moment\u00a0I\u00a0enjoy\u00a0most\u00a0is\u00a0when\u00a0I\u00a0land\u00a0just\u00a0on\u00a0the\u00a0yellow\u00a0zone.\u00a0By\u00a0foot,\u00a0of\u00a0course.",
                    "I\u00a0prefer\u00a0to\u00a0jump\u00a0with facing forward,\u00a0although\u00a0many\u00a0people\u00a0won't\u00a0let\u00a0me\u00a0do\u00a0that.",
                    "My\u00a0Master\u00a0is\u00a0great,\u00a0combining\u00a0lightness\u00a0skills\u00a0with\u00a0parkour\u00a0and\u00a0creating our\u00a0sect.",
                    "Don\u2019t worry about me, because every crash makes me grow up.",
                    "Flip\u00a0or\u00a0go\u00a0sightseeing?\u00a0I'll\u00a0do\u00a0the\u00a0both!",
                    "People\u00a0have\u00a0their\u00a0own\u00a0aspirations.\u00a0But\u00a0for\u00a0me,\u00a0conquest\u00a0means\u00a0a\u00a0perfect\u00a0flip\u00a0landing.",
                    "It's been too long after your visit last time. Come and let me flip and land.",
                    "New scene appears, take me to challenge it!"
            };
    /**
     * Day offsets counted from today, or from tomorrow once 19:00 has passed. Each index is also
     * that alarm's PendingIntent request code, so cancelAll loops over the same range.
     */
    static int[] days =
            {
                    0, 1, 2, 3, 6, 13, 20, 27, 34, 41
            };
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification is posted on this channel from Android O on.
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context, channelID);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // The same id selects the text and serves as the notification ID, so a later alarm
            // with the same id replaces the notification still showing.
            int id=intent.getIntExtra("id",0);
            String title=context.getResources().getString(R.string.app_name);
            String data=text[id];
            builder
                    .setSmallIcon(R.mipmap.app_icon_mipmap)
                    .setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.mipmap.app_icon)))
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(data)
                    .setColor(Color.parseColor(ColorStr))
            ;
            notificationManager.notify(id,builder.build());
        }
        else {
            // Before O no channel is involved. Only Lollipop and later also get the large icon and
            // the accent colour.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            String data = text[id];

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder
                        .setSmallIcon(R.mipmap.app_icon_mipmap)
                        .setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.mipmap.app_icon)))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(data)
                        .setColor(Color.parseColor(ColorStr))
                ;
                notificationManager.notify(id, builder.build());
            }
            else {
                builder
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(data)
                ;
                notificationManager.notify(id, builder.build());

            }
        }
    }

    /**
     * Returns local midnight of the current day, in the default time zone, as epoch milliseconds.
     */
    static long todayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public static void add(Context context) {
        try {
            Random r = new Random();
            long zero = todayZero();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            int add = 0;
            // 68400000 ms is 19 hours, so after 19:00 every offset shifts one day later and no
            // alarm lands in the past.
            if (System.currentTimeMillis() > todayZero() + 68400000) {
                add = 1;
            }
            // Shuffled in place so the first five alarms show five different messages in random
            // order.
            int array[] = new int[]{0, 1, 2, 3, 4, 5};
            for (int i = 0; i < array.length; i++) {
                int swapIndex = r.nextInt(array.length);
                int temp = array[i];
                array[i] = array[swapIndex];
                array[swapIndex] = temp;
            }
            // Worked example: days[i] = 3, add = 0 and a jitter of 4 give 4 + 190 + 720 = 914
            // steps of 360000 ms (6 minutes). That is 5484 minutes after midnight, or 19:24 three
            // days from today.
            for (int i = 0; i < days.length; i++) {
                // Counted in 6-minute steps: 240 per day, 190 is 19:00, plus up to one hour of jitter
                long time = (r.nextInt(10) + 19 * 10 + 24 * 10 * (days[i] + add)) * 60 * 60 * 100L + zero;
                Intent in = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                if (i < 5) {
                    in.putExtra("id", array[i]);
                } else {
                    in.putExtra("id", r.nextInt(2) + 6);
                }
                // Request code i keeps the ten PendingIntents distinct, since the platform ignores
                // extras when it matches intents. makePendingIntent relies on the same code to
                // find each alarm again.
                PendingIntent pi = PendingIntent.getBroadcast(context, i, in, PendingIntent.FLAG_UPDATE_CURRENT);
                // From M, setExactAndAllowWhileIdle still fires during Doze. From KitKat, plain
                // set may be delayed, so setExact is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.RTC_WAKEUP, time, pi);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, time, pi);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }



    public static void cancelAll(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                // Matching ignores the "id" extra that makePendingIntent puts in. So component,
                // action and request code i are enough to hit the alarm add registered, whatever
                // message id it carried.
                am.cancel(makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static PendingIntent makePendingIntent(Context context, int id, int flag) {
        Intent in = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName())
                .putExtra("id",id);
        return PendingIntent.getBroadcast(context, id, in, flag);
    }

    @NonNull
    private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // The drawable is drawn into a new bitmap at its intrinsic size. setBounds is needed
        // because a drawable with no bounds draws nothing.
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }
}
