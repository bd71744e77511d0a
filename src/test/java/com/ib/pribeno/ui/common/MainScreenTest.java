/*
 * Robolectric tests of MainActivity, a five-tab pager screen. Selecting a tab moves the pager and
 * sets the title and the hint button's visibility. Optimize buttons in three of the tab fragments
 * start OptActivity with a mode, donate opens DonateActivity, and a banner sits in the ad
 * container unless the user is subscribed. A launch intent with a ScanCategory under
 * "ACTION_NOTIFICATION_KEY" switches to the matching page and starts an optimization, which the
 * tests wait for by polling with Drive.until. Further tests check a rating dialog after pause and
 * resume, a plain launch that starts nothing, and a recreated screen that keeps its page without
 * optimizing again.
 */
package com.ib.pribeno.ui.common;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.material.tabs.TabLayout;
import com.ib.pribeno.Drive;
import com.ib.pribeno.R;
import com.ib.pribeno.ui.donate.DonateActivity;
import com.ib.pribeno.ui.optimization.OptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.battery.ScanCategory;
import app.core.PreferencesManager;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> launch(ScanCategory category) {
        Intent intent = new Intent(app, MainActivity.class);
        // A null category leaves the extra off entirely, giving the plain launch that must not
        // switch tabs or start anything.
        if (category != null) intent.putExtra("ACTION_NOTIFICATION_KEY", category);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent next(MainActivity activity) {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The start can come after setup returns, so this polls until an intent shows up, with
        // 3000 passed as Drive.until's limit. It returns null if none appears.
        Drive.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 3000);
        return next[0];
    }

    /**
     * The target class is asserted before the extra is read, so a start of the wrong activity
     * fails here rather than as a wrong mode.
     */
    private static Object optMode(MainActivity activity) {
        Intent opt = next(activity);
        assertEquals(OptActivity.class.getName(), opt.getComponent().getClassName());
        return opt.getSerializableExtra("OptMode");
    }

    private static void waitAWhile() {
        // The condition turns true only after 800 ms of wall-clock time. This gives any delayed
        // start or dialog a chance to appear before a test asserts that there is none; 2000 is the
        // outer limit.
        long end = System.currentTimeMillis() + 800;
        Drive.until(() -> System.currentTimeMillis() > end, 2000);
    }

    private static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(ViewIds.viewPager)).getCurrentItem();
    }

    private static ViewGroup banner(MainActivity activity) {
        return activity.findViewById(ViewIds.adContainer);
    }

    private String title(MainActivity activity) {
        return ((TextView) activity.findViewById(ViewIds.titleText)).getText().toString();
    }

    @Test
    public void fiveTabsTitleHintOptimizeDonateAndBanner() {
        MainActivity activity;
        // CALLS_REAL_METHODS keeps every static method of the class real except the one stubbed
        // below. The stub lasts only until the try block closes, so later launches in this test
        // get the real unstubbed behaviour.
        try (MockedStatic<AdStandIn> ads = mockStatic(AdStandIn.class, CALLS_REAL_METHODS)) {
            // an ad unit the ad stand-in serves
            ads.when(() -> AdStandIn.checkRequest(any())).thenReturn(null);
            // The activity must be launched inside the scope so that its banner request sees the
            // stub.
            activity = launch(null).get();
        }
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        View hint = activity.findViewById(ViewIds.hintButton);
        int[] icons = {R.drawable.ic_tab_booster, R.drawable.ic_battery, R.drawable.ic_tab_cleaner,
                R.drawable.ic_tab_cooler, R.drawable.ic_android_phone};
        int[] titles = {R.string.booster_title, R.string.battery_load_index, R.string.trash_cleaner_title,
                R.string.cpu_cooler, R.string.applications_title};
        // Indexed by tab. Entry 1 is null and tab 4 has no entry because the loop clicks optimize
        // only on tabs 0, 2 and 3.
        ScanCategory[] modes = {ScanCategory.RAM, null, ScanCategory.JUNK, ScanCategory.CPU};
        assertEquals(5, tabs.getTabCount());
        assertEquals(app.getString(titles[0]), title(activity));
        // The order visits tabs 1 to 4, then returns to 0 and 1, so switching back to earlier tabs
        // is checked too. Each tab's icon is checked before the tab is selected.
        for (int i : new int[] {1, 2, 3, 4, 0, 1}) {
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
            tabs.getTabAt(i).select();
            // Idling the main looper runs the posted page change and title update before the
            // assertions read them.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, page(activity));
            assertEquals(app.getString(titles[i]), title(activity));
            // The hint shows only on tab 1; on the other tabs it is INVISIBLE, not GONE, so it
            // keeps its space in the layout.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, hint.getVisibility());
            if (i == 0 || i == 2 || i == 3) {
                // The optimize button is reached through the adapter's fragment for that tab;
                // requireView throws if that fragment has no view yet.
                activity.getAdapter().getItem(i).requireView().findViewById(ViewIds.optimizeButton).performClick();
                assertEquals(modes[i], optMode(activity));
            }
        }

        // The hint opens a popup window, which shows only after the looper idles.
        hint.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        activity.findViewById(ViewIds.donateButton).performClick();
        assertEquals(DonateActivity.class.getName(), next(activity).getComponent().getClassName());
        // The first launch's banner was loaded under the stub above, so its view is visible.
        assertEquals(View.VISIBLE, banner(activity).getChildAt(0).getVisibility());
        assertFalse(activity.isFinishing());
        // a banner that fails to load is hidden; a subscriber gets none
        assertEquals(View.GONE, banner(launch(null).get()).getChildAt(0).getVisibility());
        new PreferencesManager(app).setSubscribed(true);
        // Once the subscribed flag is saved, a new launch adds no child to the container at all.
        assertEquals(0, banner(launch(null).get()).getChildCount());
    }

    @Test
    public void notificationSwitchesTabStartsOptimizationThenRatingOnce() {
        // The permission is granted before any launch, so the BATTERY launch below runs with
        // Bluetooth access.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ScanCategory[] pages = {ScanCategory.RAM, ScanCategory.BATTERY, ScanCategory.JUNK, ScanCategory.CPU};
        ActivityController<MainActivity> controller = null;
        // Each pass builds a new activity. The array position of each category is the page index
        // it must land on.
        for (int page = 0; page < pages.length; page++) {
            controller = launch(pages[page]);
            assertEquals(page, page(controller.get()));
            assertEquals(pages[page], optMode(controller.get()));
        }

        // Only the last controller is cycled. Pause then resume must bring up the rating dialog.
        controller.pause().resume();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals(app.getString(R.string.rating_dialog_message),
                ((TextView) rating.findViewById(android.R.id.message)).getText().toString());
        rating.dismiss();
        controller.pause().resume();
        // After dismissing, another pause and resume must create no new dialog; assertSame proves
        // the latest dialog is still the same object.
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchWithoutCategoryStaysOnFirstTabAndStartsNothing() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();
        // The wait lets any late start or dialog appear before the nulls are asserted.
        waitAWhile();
        assertEquals(0, page(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreatedScreenKeepsTheBatteryPageAndDoesNotOptimizeAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<MainActivity> controller = launch(ScanCategory.BATTERY);
        assertEquals(ScanCategory.BATTERY, optMode(controller.get()));
        // recreate() rebuilds the activity from saved state, with the same launch intent still
        // holding BATTERY.
        MainActivity activity = controller.recreate().get();
        waitAWhile();
        // The rebuilt activity must not start a second optimization.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.battery_load_index), title(activity));
        // The hint still opens its popup, which shows the battery page is active after the
        // rebuild.
        activity.findViewById(ViewIds.hintButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
