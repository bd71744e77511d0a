package app.core;

import android.content.Context;
import android.util.Log;

import com.ib.pribeno.worker.NotificationWorker;
import com.ib.pribeno.worker.RestartWorker;

import java.util.concurrent.TimeUnit;

import l1.p_2;
import l1.v_2;
import l1.w_2;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public final class WorkScheduler {

    public static final Companion Companion = new Companion();

    private final Context context;

    public WorkScheduler(Context appContext) {
        this.context = appContext;
    }

    private final void scheduleDailyWork(int hour) {
        // This tag must match the one passed in scheduleNotifications.
        p_2.a_2 builder = new p_2.a_2(
                NotificationWorker.class,
                1L,
                TimeUnit.DAYS
        )
                .a("NOTIFICATION_WORKER_TAG")
                .f(computeDelayMinutes(hour), TimeUnit.MINUTES);

        w_2 workRequest = builder.b();
        p_2 request = (p_2) workRequest;

        v_2.d(context).c(request);
    }


    /**
     * Returns minutes until targetHour:00, today or tomorrow. Example: at 14:30 with target 12,
     * the target is 12:00 tomorrow, 21.5 hours away, so 1290 minutes.
     */
    private final long computeDelayMinutes(int targetHour) {
        DateTime dateTime = DateTime.t();

        // Today if the target hour is still ahead, otherwise tomorrow
        ua.a_2 notifyTime;
        // The comparison is strict: at 12:05 with target 12, the target moves to tomorrow, giving
        // 1435 minutes.
        if (dateTime.j() < targetHour) {
            notifyTime = dateTime;
        } else {
            notifyTime = dateTime.u(1);
        }

        DateTime target = new DateTime(
                notifyTime.m(),
                notifyTime.k(),
                notifyTime.h(),
                targetHour,
                0
        );

        long minutes = new Duration(dateTime, target).h().g(60000L).e();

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
        v_2.d(context)
                .a("NOTIFICATION_WORKER_TAG");

        // Each call adds a separate request, both under "NOTIFICATION_WORKER_TAG", so anything
        // done by that tag affects both.
        scheduleDailyWork(12); // 12 PM
        scheduleDailyWork(18); // 6 PM
    }

    public final void scheduleRestartWorker() {
        v_2.d(context)
                .a("RESTART_SERVICE_WORKER_TAG");

        // This tag must match the one passed in the call just above.
        w_2 req = new p_2.a_2(
                RestartWorker.class,
                15L,
                TimeUnit.MINUTES
        )
                .a("RESTART_SERVICE_WORKER_TAG")
                .b();
        p_2 request = (p_2) req;

        v_2.d(context).c(request);
    }
}
