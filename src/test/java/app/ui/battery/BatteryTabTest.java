/*
 * Robolectric tests of the battery tab of MainActivity. They check that the mode carousel drives
 * the title, description, minutes, image and saved mode, and they walk the BLUETOOTH_CONNECT
 * permission paths that Optimize takes before OptActivity opens. openBatteryTab sets the activity
 * field, so it must run before view, text or tapOptimize. Every helper that acts idles the main
 * looper afterwards, so queued dialogs, requests and activity starts exist before the assertions
 * read them.
 */
package app.ui.battery;

import static org.junit.Assert.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ib.pribeno.R;
import com.ib.pribeno.ui.common.MainActivity;
import com.ib.pribeno.ui.optimization.OptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.battery.*;
import prefs.PrefsHelper;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BatteryTabTest {
    /**
     * The permission the optimize path checks; each test grants it, denies it or sets its
     * rationale flag to choose a path.
     */
    private static final String BT = android.Manifest.permission.BLUETOOTH_CONNECT;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** The main screen as launched, on the battery tab. */
    private void openBatteryTab() {
        // setup() takes the activity through create, start and resume, so the tabs and their
        // fragments exist.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((TabLayout) activity.findViewById(ViewIds.tabLayout)).getTabAt(1).select();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // requireView throws if the fragment has no view yet, which is why the tab is selected and
        // the looper idled first.
        return activity.getAdapter().getItem(1).requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tapOptimize() {
        view(ViewIds.optimizeButton).performClick();
        idle();
    }

    private void clickPositive(int label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checking the label tells which of the two permission dialogs is showing before it is
        // accepted.
        assertEquals(app.getString(label), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The request; the system screen that asks it is taken off the started list. */
    private ShadowActivity.PermissionsRequest requested() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked, and it must be BT.
        assertEquals(BT, request.requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    @Test
    public void carouselDrivesTheTabAndOptimizeOpensTheOptimizationScreen() {
        shadowOf(app).grantPermissions(BT);
        openBatteryTab();
        // With the permission granted and nothing chosen yet, the tab opens on MEDIUM, and that is
        // also what is stored.
        assertEquals(app.getString(R.string.battery_mode_medium), text(ViewIds.modeTitle));
        assertEquals("MEDIUM", PrefsHelper.INSTANCE.savedMode());

        ((RecyclerView) view(ViewIds.batteryModesList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(app.getString(R.string.battery_mode_full), text(ViewIds.modeTitle));
        assertEquals(BatteryMode.FULL.describeActions(app), text(ViewIds.modeDescription));
        assertEquals("FULL", PrefsHelper.INSTANCE.savedMode());

        tapOptimize();
        Intent opt = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptActivity.class.getName(), opt.getComponent().getClassName());
        assertEquals(ScanCategory.BATTERY, opt.getSerializableExtra("OptMode"));
        // FULL gives the GREEN level; MEDIUM gives ORANGE, as the last test shows.
        assertEquals(StatusColor.GREEN, opt.getSerializableExtra("OptLevel"));
    }

    @Test
    public void eachModeHasItsColourMinutesImageAndLevel() {
        shadowOf(app).grantPermissions(BT);
        openBatteryTab();
        // Rows by carousel position: text colour, minutes shown, battery image and the level sent
        // to OptActivity.
        Object[][] modes = {
                {R.color.colorNotOptimizedText, "-35", R.drawable.ic_opt_battery_red, StatusColor.RED},
                {R.color.colorSemiOptimizedText, "-50", R.drawable.ic_opt_battery_orange, StatusColor.ORANGE},
                {R.color.colorOptimizedText, "-70", R.drawable.ic_opt_battery_green, StatusColor.GREEN}};
        // The order 0, 2, 1 makes every step change the selection, since the tab starts on
        // position 1 (MEDIUM).
        for (int position : new int[] {0, 2, 1}) {
            // a swipe settling on the card: the snap listener selects it
            ((RecyclerView) view(ViewIds.batteryModesList)).smoothScrollToPosition(position);
            // The smooth scroll and snap need animation time, so the paused looper's clock is
            // moved on 2 seconds; a plain idle() would not advance it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Object[] mode = modes[position];
            TextView minutes = view(ViewIds.optProgress);
            assertEquals(ContextCompat.getColor(app, (int) mode[0]), (int) ReflectionHelpers.getField(minutes, "outlineColor"));
            assertEquals(mode[1], minutes.getText().toString());
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals((int) mode[2], shadowOf(((ImageView) view(ViewIds.optImage)).getDrawable()).getCreatedFromResId());
            tapOptimize();
            // Reading the started screen also takes it off the queue, so the next round sees only
            // its own.
            assertEquals(mode[3], shadowOf(activity).getNextStartedActivity().getSerializableExtra("OptLevel"));
        }
    }

    @Test
    public void permissionIsAskedOnceThenTheSettingsDialogOpensAppSettings() {
        // No grant and no rationale: the tap goes straight to the system permission request.
        openBatteryTab();
        tapOptimize();
        ShadowActivity.PermissionsRequest request = requested();
        // Robolectric records requests but never answers them, so the denial is delivered by hand.
        activity.onRequestPermissionsResult(request.requestCode, new String[] {BT}, new int[] {PERMISSION_DENIED});
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapOptimize();
        // The same request object means the second tap asked nothing new and showed the settings
        // dialog instead.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        clickPositive(R.string.dialog_permission_need_message_positive_go_settings_action);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's details through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void rationaleDialogAsksAndAGrantOpensTheOptimizationScreen() {
        openBatteryTab();
        // With the rationale flag set, the tap shows the explanation dialog first and makes no
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(BT, true);
        tapOptimize();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        clickPositive(R.string.dialog_permission_need_message_positive_action);
        ShadowActivity.PermissionsRequest request = requested();

        // The grant is recorded before the result arrives, so any recheck of the permission also
        // passes.
        shadowOf(app).grantPermissions(BT);
        activity.onRequestPermissionsResult(request.requestCode, new String[] {BT}, new int[] {PERMISSION_GRANTED});
        idle();
        Intent opt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCategory.BATTERY, opt.getSerializableExtra("OptMode"));
        // The mode was never changed, so MEDIUM's ORANGE level is sent.
        assertEquals(StatusColor.ORANGE, opt.getSerializableExtra("OptLevel"));
    }
}
