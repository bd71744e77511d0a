/*
 * Robolectric tests of OptActivity and its OptimizationViewModel. The screen is started with a
 * ScanCategory under "OptMode" and an optional StatusColor under "OptLevel". The level picks the
 * icon and progress colour, and the mode picks the title, message and a list of pending items that
 * empties as progress reaches 100%, after which the screen finishes. Each mode's side effects are
 * then checked: the killed background package, the deleted cache file, Bluetooth and sync switched
 * off, the Wi-Fi panel opened, and the battery receiver replaced. Helpers install packages through
 * the package manager shadow, and run drives a screen to its end. The last test builds the view
 * model directly with a Bluetooth controller that throws.
 */
package com.ib.pribeno.ui.optimization;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.*;
import android.content.*;
import android.content.pm.*;
import android.provider.Settings;
import android.widget.*;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.*;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.ib.pribeno.Drive;
import com.ib.pribeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;

import adapter.OptAdapter;
import app.battery.*;
import app.core.*;
import app.optimization.viewmodel.OptimizationViewModel;
import prefs.PrefsHelper;
import receivers.BatteryStatusReceiver;
import resources.ViewIds;
import viewmodel.OptimizationViewModelProviderFactory;

@RunWith(RobolectricTestRunner.class)
public class OptimizationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The package is registered with a source path under /data/app, and that path is returned
     * because the junk list names its items by source path. flags let a test mark a package as
     * stopped or as a system app.
     */
    private String install(String name, int flags) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = name;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = name;
        pkg.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
        pkg.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        return pkg.applicationInfo.sourceDir;
    }

    private String stopped() {
        // Returns the package the activity manager shadow last recorded as a killed background
        // package, so only the most recent kill is visible.
        return shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    private File junk() throws Exception {
        // The file lives in the cache dir. createNewFile returns false if it already exists, which
        // fails the assertion.
        File junk = new File(app.getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        return junk;
    }

    private ActivityController<OptActivity> start(ScanCategory mode, StatusColor level) {
        Intent intent = new Intent(app, OptActivity.class).putExtra("OptMode", mode);
        // When the level is null the extra is left off entirely, which exercises the screen's
        // fallback.
        if (level != null) intent.putExtra("OptLevel", level);
        return Robolectric.buildActivity(OptActivity.class, intent).setup();
    }

    private void assertLevel(OptActivity activity, int icon, int colour) {
        assertEquals(icon, shadowOf(((ImageView) activity.findViewById(ViewIds.optIcon)).getDrawable()).getCreatedFromResId());
        // The progress view's outlineColor field is read by reflection and compared with the
        // resolved colour int, not with the resource id.
        assertEquals(ContextCompat.getColor(app, colour),
                (int) ReflectionHelpers.getField(activity.findViewById(ViewIds.optProgress), "outlineColor"));
    }

    private static String text(OptActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (AppModel item : ((OptAdapter) list.getAdapter()).getCurrentList()) names.add(item.getAppName());
        return names;
    }

    /** Started, run to its end, back pressed on the way. */
    private OptActivity run(ScanCategory mode, StatusColor level, int icon, int title, int message, int colour,
                            List<String> items) {
        OptActivity activity = start(mode, level).get();
        assertLevel(activity, icon, colour);
        assertEquals(app.getString(title), text(activity, ViewIds.optTitle));
        assertTrue(text(activity, ViewIds.optMessage).startsWith(app.getString(message)));
        RecyclerView list = activity.findViewById(ViewIds.optList);
        // the progress runs in real time: the list shown is always what is left of the items
        assertFalse(names(list).isEmpty());
        // On each poll, the shown list must equal the last shown.size() entries of items, so items
        // leave from the front in order. For example, with 7 items and 3 shown, items 4 to 6 are
        // expected. Back is pressed on every poll, and the loop ends only once the activity is
        // finishing; the 100% check after it fails if back ended the run early.
        Drive.until(() -> {
            List<String> shown = names(list);
            assertEquals(items.subList(items.size() - shown.size(), items.size()), shown);
            activity.onBackPressed();
            return activity.isFinishing();
        }, 25_000);
        assertEquals("100%", text(activity, ViewIds.optProgress));
        assertTrue(names(list).isEmpty());
        return activity;
    }

    @Test
    public void ramBoost() {
        install("x.user", 0);
        // Level ORANGE gives the orange rocket and semi-optimized colour. The expected items are
        // the first seven boost_actions strings.
        run(ScanCategory.RAM, StatusColor.ORANGE, R.drawable.ic_opt_rocket_orange, R.string.booster_title, R.string.boosting,
                R.color.colorSemiOptimizedText, Arrays.asList(app.getResources().getStringArray(R.array.boost_actions)).subList(0, 7));
        // The one user package installed is the one that gets killed.
        assertEquals("x.user", stopped());
    }

    @Test
    public void junkClean() throws Exception {
        List<String> paths = new ArrayList<>();
        // The list starts with the source paths of packages already installed, then adds packages
        // until there are nine. Only the first seven paths are expected on screen.
        for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) paths.add(info.sourceDir);
        // more apps than the seven shown, fewer than the 17 paths kept
        for (int i = 0; paths.size() < 9; i++) paths.add(install("x.app" + i, 0));
        File junk = junk();
        run(ScanCategory.JUNK, StatusColor.RED, R.drawable.ic_opt_junk_red, R.string.trash_cleaner_title, R.string.cleaning,
                R.color.colorNotOptimizedText, paths.subList(0, 7));
        // The cleaning run must delete the file in the cache dir.
        assertFalse(junk.exists());
    }

    @Test
    public void cpuCool() {
        // Of the stopped, running and system packages, only the running one may be listed and
        // killed.
        install("x.stopped", ApplicationInfo.FLAG_STOPPED);
        install("x.running", 0);
        install("x.system", ApplicationInfo.FLAG_SYSTEM);
        run(ScanCategory.CPU, StatusColor.GREEN, R.drawable.ic_opt_fan_green, R.string.cpu_cooler, R.string.cooling,
                R.color.colorOptimizedText, Arrays.asList("x.running"));
        assertEquals("x.running", stopped());
    }

    @Test
    public void batterySaveRunsTheSavedModesActions() throws Exception {
        install("x.user", 0);
        // Battery setup: Bluetooth is allowed and enabled, sync is on, a junk file exists, and the
        // current receiver instance is kept for the identity check at the end.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        File junk = junk();
        Object receiver = BatteryStatusReceiver.Companion.getInstance();
        // Saving the "FULL" mode makes the screen run every BatteryAction, so the expected labels
        // are all of them in enum order.
        PrefsHelper.INSTANCE.saveMode("FULL");
        List<String> labels = new ArrayList<>();
        for (BatteryAction action : BatteryAction.values()) labels.add(app.getString(action.getLabelRes()));

        OptActivity activity = run(ScanCategory.BATTERY, StatusColor.GREEN, R.drawable.ic_opt_battery_green,
                R.string.battery_load_index, R.string.optimizing, R.color.colorOptimizedText, labels);
        // The Wi-Fi action is carried out by opening the system Wi-Fi panel rather than by
        // switching Wi-Fi directly.
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(bluetooth.isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals("x.user", stopped());
        assertFalse(junk.exists());
        // The receiver must be a new instance after the run.
        assertNotSame(receiver, BatteryStatusReceiver.Companion.getInstance());
    }

    @Test
    public void missingLevelFallsBackToRed() {
        // No OptLevel extra falls back to the red rocket and the not-optimized colour; the screen
        // is then torn down through pause, stop and destroy.
        ActivityController<OptActivity> screen = start(ScanCategory.RAM, null);
        assertLevel(screen.get(), R.drawable.ic_opt_rocket_red, R.color.colorNotOptimizedText);
        screen.pause().stop().destroy();
    }

    @Test
    public void actionsTakeEqualSharesAndAFailingOneDoesNotStopTheOthers() {
        install("x.user", 0);
        ContentResolver.setMasterSyncAutomatically(true);
        // Using its own ViewModelStore lets the test clear the model itself at the end.
        ViewModelStore store = new ViewModelStore();
        // The factory hands the four listed battery actions to a model built for BATTERY mode.
        OptimizationViewModel model = new ViewModelProvider(store, new OptimizationViewModelProviderFactory(
                (mode, list) -> new OptimizationViewModel(app, mode, list, new AdRequest.Builder().build(), new PreferencesManager(app)),
                ScanCategory.BATTERY, Arrays.asList(BatteryAction.Bluetooth, BatteryAction.BackgroundProcess,
                BatteryAction.NetworkOverload, BatteryAction.WIFI))).get(OptimizationViewModel.class);
        // turnOffBluetooth throws SecurityException, which makes the Bluetooth action fail.
        BluetoothController failing = mock(BluetoothController.class);
        doThrow(new SecurityException("refused")).when(failing).turnOffBluetooth();
        model.setBluetoothManager(failing);

        List<int[]> seen = new ArrayList<>();
        // Each emission of the list records the current progress and the number of items left.
        // With four actions, for example, progress 50 must pair with 2 items and progress 0 with
        // 4.
        model.getActionListData().observeForever(list -> seen.add(new int[] {model.getProgressData().getValue(), list.size()}));
        // Polls until the model reports completion, with 25_000 as the limit.
        Drive.until(() -> Boolean.TRUE.equals(model.getCompleteData().getValue()), 25_000);
        // four actions: one leaves at each 25 %
        for (int[] pair : seen) assertEquals("at " + pair[0] + " %", 4 - pair[0] / 25, pair[1]);
        // The last emission must leave no items.
        assertEquals(0, seen.get(seen.size() - 1)[1]);
        // the actions after the failing one ran
        assertEquals("x.user", stopped());
        // Sync being off shows NetworkOverload still ran after the failing Bluetooth action; the
        // toggle data must end true.
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertTrue(model.getToggleData().getValue());
        // Clearing the store clears the model once the test is done.
        store.clear();
    }
}
