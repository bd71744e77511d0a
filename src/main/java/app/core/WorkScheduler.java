/*
 * Queues periodic WorkManager jobs: two daily notification runs whose first run lands on a chosen
 * hour, and a restart job every 15 minutes. Each public method first cancels work under its tag,
 * so repeated calls replace requests rather than add to them.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.ib.pribeno.worker.NotificationWorker;
import com.ib.pribeno.worker.RestartWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public final class WorkScheduler {

    public static final Companion Companion = new Companion();

    private final Context context;

    public WorkScheduler(Context appContext) {
        this.context = appContext;
    }

    /**
     * Repeats once a day after the initial delay, so later runs stay near the target hour.
     */
    private final void scheduleDailyWork(int hour) {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                NotificationWorker.class,
                1L,
                TimeUnit.DAYS
        )
                .addTag("NOTIFICATION_WORKER_TAG")
                .setInitialDelay(computeDelayMinutes(hour), TimeUnit.MINUTES);

        WorkRequest workRequest = builder.build();
        PeriodicWorkRequest request = (PeriodicWorkRequest) workRequest;

        WorkManager.getInstance(context).enqueue(request);
    }


    /**
     * Returns whole minutes from now to the next targetHour:00 in the default time zone, dropping
     * leftover seconds.
     */
    private final long computeDelayMinutes(int targetHour) {
        DateTime dateTime = DateTime.now();

        // Today if the target hour is still ahead, otherwise tomorrow
        DateTime notifyTime;
        // At 14:30 with target 12 this picks tomorrow, giving 21 h 30 min = 1290 minutes; with
        // target 18 it picks today, 210 minutes. At 12:05 with target 12 the hour is not below 12,
        // so tomorrow.
        if (dateTime.getHourOfDay() < targetHour) {
            notifyTime = dateTime;
        } else {
            notifyTime = dateTime.plusDays(1);
        }

        DateTime target = new DateTime(
                notifyTime.getYear(),
                notifyTime.getMonthOfYear(),
                notifyTime.getDayOfMonth(),
                targetHour,
                0
        );

        long minutes = new Duration(dateTime, target).getStandardMinutes();

        Log.d("TAG_NOTIFY", "DateTime Now: " + dateTime);
        Log.d("TAG_NOTIFY", "DateTime Notify: " + target);
        Log.d("TAG_NOTIFY", "Duration between in minutes: " + minutes);

        return minutes;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final void scheduleNotifications() {
        // Both daily requests carry this tag, so one cancel clears them together.
        WorkManager.getInstance(context)
                .cancelAllWorkByTag("NOTIFICATION_WORKER_TAG");

        scheduleDailyWork(12); // 12 PM
        scheduleDailyWork(18); // 6 PM
    }

    public final void scheduleRestartWorker() {
        WorkManager.getInstance(context)
                .cancelAllWorkByTag("RESTART_SERVICE_WORKER_TAG");

        WorkRequest req = new PeriodicWorkRequest.Builder(
                RestartWorker.class,
                15L,
                TimeUnit.MINUTES
        )
                .addTag("RESTART_SERVICE_WORKER_TAG")
                .build();
        PeriodicWorkRequest request = (PeriodicWorkRequest) req;

        WorkManager.getInstance(context).enqueue(request);
    }
}
