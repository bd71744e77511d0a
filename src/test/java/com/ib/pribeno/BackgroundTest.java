/*
 * Robolectric tests of the background parts. They check that ApplicationService registers the
 * three receivers and removes them on destroy, and which broadcasts raise WidgetActivity prompts
 * or open MainActivity. They also cover the work the splash schedules on WorkManager and what
 * NotificationWorker and RestartWorker do when run directly. send() delivers one broadcast and
 * drains every activity started by it, so each assertion sees only that broadcast's result. Tests
 * that fix the Joda clock rely on realClock to restore it afterwards.
 */
package com.ib.pribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.ib.pribeno.notifications.WidgetActivity;
import com.ib.pribeno.service.ApplicationService;
import com.ib.pribeno.ui.common.MainActivity;
import com.ib.pribeno.ui.splash.SplashScreenActivity;
import com.ib.pribeno.worker.NotificationWorker;
import com.ib.pribeno.worker.RestartWorker;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.battery.ScanCategory;
import app.core.PreferencesManager;
import receivers.AddRemoveReceiver;
import receivers.BatteryPowerReceiver;
import receivers.LockUnlockReceiver;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void realClock() {
        // Undoes setCurrentMillisFixed, so a fixed time never leaks into another test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Creates the service the application started, as Android does. */
    private ServiceController<ApplicationService> startedService() {
        // Starting the application only queues the service start; the test builds the service from
        // that queued Intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), started.getComponent().getClassName());
        // create() runs onCreate, after which the three receivers are registered.
        return Robolectric.buildService(ApplicationService.class, started).create();
    }

    private List<BroadcastReceiver> appReceivers() {
        List<BroadcastReceiver> found = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            // Only these three receiver types count; any other registered receiver is ignored.
            if (receiver instanceof BatteryPowerReceiver || receiver instanceof LockUnlockReceiver
                    || receiver instanceof AddRemoveReceiver) {
                found.add(receiver);
            }
        }
        return found;
    }

    /** Sends the broadcast and returns the actions of the prompts raised and the other screens opened. */
    private List<String> send(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // The broadcast reaches the receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        // Drains the started-activity queue completely, so no screen carries over to the next
        // send.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            boolean prompt = next.getComponent().getClassName().equals(WidgetActivity.class.getName());
            // Prompts are recorded by their action and other screens by class name, which lets one
            // list hold both.
            opened.add(prompt ? next.getAction() : next.getComponent().getClassName());
        }
        return opened;
    }

    private static Intent pkg(String action, String packageName) {
        // A package: URI, as system package broadcasts carry.
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    private static WorkerParameters params() {
        // The executor argument runs tasks on the calling thread, and the other collaborators are
        // null because the tests call doWork directly.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void appStartBringsUpServiceThatRegistersAndUnregistersReceivers() {
        ServiceController<ApplicationService> service = startedService();
        // One receiver of each of the three types.
        assertEquals(3, appReceivers().size());
        service.destroy();
        assertTrue(appReceivers().isEmpty());
    }

    @Test
    public void broadcastsRaisePromptsAndChargerOpensMainScreen() {
        startedService();
        List<String> opened = send(new Intent(Intent.ACTION_POWER_CONNECTED));
        // contains, because the order of the prompt and the main screen is not fixed here.
        assertTrue(opened.contains(Intent.ACTION_POWER_CONNECTED));
        assertTrue(opened.contains(MainActivity.class.getName()));
        // Installing or removing another package raises exactly one prompt, named by the
        // broadcast's action.
        assertEquals(List.of(Intent.ACTION_PACKAGE_ADDED), send(pkg(Intent.ACTION_PACKAGE_ADDED, "org.other")));
        assertEquals(List.of(Intent.ACTION_PACKAGE_REMOVED), send(pkg(Intent.ACTION_PACKAGE_REMOVED, "org.other")));
        PreferencesManager prefs = new PreferencesManager(app);
        long off = System.currentTimeMillis();
        // Screen-off only stores the current time and opens nothing.
        assertEquals(List.of(), send(new Intent(Intent.ACTION_SCREEN_OFF)));
        long lock = prefs.getPhoneLockTime();
        assertTrue(lock >= off && lock <= System.currentTimeMillis());
        // as if the phone had stayed locked for 31 minutes (the receiver reads the wall clock)
        prefs.setPhoneLockTime(lock - TimeUnit.MINUTES.toMillis(31));
        assertEquals(List.of(Intent.ACTION_SCREEN_ON), send(new Intent(Intent.ACTION_SCREEN_ON)));
        // The stored time is cleared once it has been used.
        assertEquals(0L, prefs.getPhoneLockTime());
    }

    @Test
    public void receiversRaiseOnePromptPerEvent() {
        startedService();
        String main = MainActivity.class.getName();
        // The first plug-in raises the prompt; a second POWER_CONNECTED while still plugged opens
        // only the main screen.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        // still plugged: only the charger receiver's main screen
        assertEquals(List.of(main), send(new Intent(Intent.ACTION_POWER_CONNECTED)));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // putExtra on the same Intent replaces the plugged value; 0 means unplugged and opens
        // nothing.
        assertEquals(List.of(), send(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0)));
        // Plugging in again after an unplug raises the prompt once more.
        assertEquals(List.of(Intent.ACTION_POWER_CONNECTED),
                send(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)));
        // a short lock, then a screen-on with no lock seen, then a lock time in the future
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // The lock lasted only moments, so the time is cleared and nothing opens.
        assertEquals(List.of(), send(new Intent(Intent.ACTION_SCREEN_ON)));
        // The stored time is now 0, so a second screen-on finds no lock.
        assertEquals(List.of(), send(new Intent(Intent.ACTION_SCREEN_ON)));
        // A lock time an hour ahead makes now smaller than it, so the receiver returns early.
        new PreferencesManager(app).setPhoneLockTime(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
        assertEquals(List.of(), send(new Intent(Intent.ACTION_SCREEN_ON)));
        // updates and this app's own package
        assertEquals(List.of(), send(pkg(Intent.ACTION_PACKAGE_ADDED, "org.other").putExtra(Intent.EXTRA_REPLACING, true)));
        // Removing this app's own package opens nothing, and neither does an update that replaces
        // a package.
        assertEquals(List.of(), send(pkg(Intent.ACTION_PACKAGE_REMOVED, app.getPackageName())));
    }

    @Test
    public void openingTheSplashSchedulesRemindersAndRestartWorkTheAppStartDoesNot() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // Nothing is scheduled before the splash opens, so the application start alone schedules
        // no work.
        assertTrue(workManager.getWorkInfosByTag("NOTIFICATION_WORKER_TAG").get().isEmpty());
        assertTrue(workManager.getWorkInfosByTag("RESTART_SERVICE_WORKER_TAG").get().isEmpty());
        // at 12:00 the 12 o'clock reminder is a day away, the 18 o'clock one today; a later
        // opening at 14:30 replaces them
        long[][] openings = {{12, 0, 24 * 60, 6 * 60}, {14, 30, 21 * 60 + 30, 3 * 60 + 30}};
        for (long[] at : openings) {
            // Joda's clock is fixed at the row's time, and the splash schedules from it.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 10, (int) at[0], (int) at[1]).getMillis());
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            Set<Long> delays = new HashSet<>();
            for (WorkSpec spec : pending("NOTIFICATION_WORKER_TAG")) {
                // Every reminder repeats daily.
                assertEquals(TimeUnit.DAYS.toMillis(1), spec.intervalDuration);
                delays.add(spec.initialDelay);
            }
            // Equality with exactly two delays shows that the second opening replaced the first
            // opening's works instead of adding to them.
            assertEquals(Set.of(TimeUnit.MINUTES.toMillis(at[2]), TimeUnit.MINUTES.toMillis(at[3])), delays);
            List<WorkSpec> restart = pending("RESTART_SERVICE_WORKER_TAG");
            assertEquals(1, restart.size());
            // One restart work, repeating every 15 minutes, the shortest interval WorkManager
            // allows for periodic work.
            assertEquals(TimeUnit.MINUTES.toMillis(15), restart.get(0).intervalDuration);
        }
    }

    /** The specs of the unfinished works with the tag (the database is read off the main thread). */
    private List<WorkSpec> pending(String tag) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        List<WorkSpec> specs = new ArrayList<>();
        for (WorkInfo info : workManager.getWorkInfosByTag(tag).get()) {
            // Replaced or cancelled works count as finished, so only the current schedule is kept.
            if (!info.getState().isFinished()) {
                // Room refuses queries on the main thread by default, so each spec is read on a
                // separate thread.
                specs.add(Executors.newSingleThreadExecutor().submit(() ->
                        workManager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get());
            }
        }
        return specs;
    }

    @Test
    public void notificationWorkerPostsReminderOpeningMainScreen() {
        // Granted so the worker is allowed to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(ListenableWorker.Result.success(), new NotificationWorker(app, params()).doWork());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The extra makes the main screen open on the RAM action.
        assertEquals(ScanCategory.RAM, open.getSerializableExtra("ACTION_NOTIFICATION_KEY"));
    }

    @Test
    public void restartWorkerStartsTheServiceAgain() {
        // Drains the services queued by the app start, so the next check sees only the worker's
        // start.
        while (shadowOf(app).getNextStartedService() != null) {
            // the app's own start
        }
        // Called directly on the test thread; only its side effect is checked.
        new RestartWorker(app, params()).doWork();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), started.getComponent().getClassName());
    }
}
