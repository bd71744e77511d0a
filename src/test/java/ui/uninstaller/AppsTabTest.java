/*
 * Robolectric tests for the uninstaller page, which is item 4 of MainActivity's ViewPager. Every
 * test first fakes packages in the shadow package manager, each backed by a temporary APK file of
 * a chosen length. It then calls openAppsTab, which sets this app's usage-stats app-op mode,
 * builds MainActivity, turns to page 4 and waits for the list adapter. The fields activity, pager
 * and tab are set only by openAppsTab, so the adapter, row and dialog helpers need it to have run
 * first. The tests check the rows and their tap, the usage-access dialog's two buttons, removal by
 * broadcast, and which apps are left out.
 */
package ui.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.ib.pribeno.Drive;
import com.ib.pribeno.ui.common.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;

import adapters.AppsAdapter;
import app.usage.UsageDialogFragment;
import dialog.DialogIds;
import resources.ViewIds;

/**
 * The NotedOps shadow stands in for Robolectric's AppOpsManager shadow in every test of this
 * class, so the mode chosen in openAppsTab is what the app sees when it notes the usage-stats op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppsTabTest.NotedOps.class)
public class AppsTabTest {
    /** noteOp answers the op's mode, as on Android (Robolectric: always allowed). */
    @Implements(AppOpsManager.class)
    public static class NotedOps extends ShadowAppOpsManager {
        @Implementation
        @Override
        protected int noteOp(int op, int uid, String packageName, String tag, String message) {
            // With openAppsTab(false) the mode stays MODE_DEFAULT, and the dialog tests expect the
            // usage-access dialog in that case.
            return checkOpNoThrow(op, uid, packageName);
        }
    }

    /**
     * Holds the fake APK files; JUnit deletes the folder after each test, so file names only have
     * to be unique within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String NOTES = "com.example.notes";
    private static final String USAGE = Settings.ACTION_USAGE_ACCESS_SETTINGS;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same drawable instance is given to every package, so assertSame can prove the row shows
     * exactly the icon that the package manager returns.
     */
    private final Drawable notesIcon = new ColorDrawable();
    private MainActivity activity;
    private ViewPager pager;
    /**
     * The page fragment at pager index 4, taken from the activity's pager adapter.
     */
    private UninstallerFragment tab;

    @Test
    public void listsUserAppsAndATapAsksToUninstall() throws Exception {
        // Flags 0 make this a user app, and its APK file on disk is made 45,000,000 bytes long.
        install(NOTES, "Notes", 0, 45_000_000);
        openAppsTab(true);
        assertEquals(View.GONE, tab.findCachedView(ViewIds.progressBar).getVisibility());
        // row() lays out the list first; without that no view holder would exist for position 0.
        View row = row(0);
        assertEquals("Notes", text(row, ViewIds.itemTitle));
        assertEquals("65MB", text(row, ViewIds.itemSize));
        assertSame(notesIcon, ((ImageView) row.findViewById(ViewIds.itemIcon)).getDrawable());
        row.performClick();
        // getNextStartedActivity removes and returns the oldest intent the shadow recorded, so
        // each intent can be checked only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:" + NOTES), intent.getData());
    }

    @Test
    public void usageAccessDialogOpensTheAppsSettingsAndCloses() throws Exception {
        Uri thisApp = Uri.fromParts("package", context.getPackageName(), null);
        // Registering an activity for the usage-access intent that carries this app's package URI
        // lets that exact intent resolve; grantFallsBackToTheGeneralScreen leaves it out and gets
        // an intent with no data.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccess";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(USAGE, thisApp), settings);
        install(NOTES, "Notes", 0, 1000);
        // false keeps usage access at MODE_DEFAULT, so the tab shows its dialog.
        openAppsTab(false);

        UsageDialogFragment dialog = dialog();
        View view = dialog.requireView();
        assertEquals("Usage access", text(view, DialogIds.titleText));
        assertEquals("Allow usage access so the app can show how much space each app takes.", text(view, DialogIds.messageText));
        assertEquals("Grant access", text(view, DialogIds.actionButton));
        LottieAnimationView animation = view.findViewById(DialogIds.animationView);
        Drive.until(() -> animation.getComposition() != null, 5000);

        view.findViewById(DialogIds.actionButton).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(USAGE, opened.getAction());
        assertEquals(thisApp, opened.getData());
        // Opening the settings screen does not change the app-op mode, so usage access is still
        // missing after the dialog closes.
        Drive.until(() -> !dialog.isAdded(), 2000);

        // the next resume asks again; close dismisses it
        pager.setCurrentItem(0);
        // idle runs the page change's queued work before the pager switches back, so the
        // uninstaller page is resumed anew and asks again.
        idle();
        pager.setCurrentItem(4);
        idle();
        UsageDialogFragment again = dialog();
        again.requireView().findViewById(DialogIds.closeButton).performClick();
        Drive.until(() -> !again.isAdded(), 2000);
        // Null means the close button started no activity, because the grant intent was already
        // taken at the earlier getNextStartedActivity call.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void removedPackageLeavesTheList() throws Exception {
        install(NOTES, "Notes", 0, 1000);
        install("com.example.maps", "Maps", 0, 1000);
        openAppsTab(true);
        assertEquals(2, adapter().getItemCount());

        // Counts the log lines with this tag before the removal, so the later wait sees only lines
        // written after it.
        int adLoads = ShadowLog.getLogsForTag("BaseInterstitialVM").size();
        // Both steps are done: the package leaves the shadow package manager, and
        // ACTION_PACKAGE_REMOVED is broadcast with its package URI.
        shadowOf(context.getPackageManager()).deletePackage("com.example.maps");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        Drive.until(() -> adapter().getItemCount() == 1, 5000);
        assertEquals(NOTES, adapter().getCurrentList().get(0).getPackageName());
        // and loads the next interstitial (this unit id fails)
        Drive.until(() -> ShadowLog.getLogsForTag("BaseInterstitialVM").size() > adLoads, 2000);
    }

    @Test
    public void systemAppsAndThisAppAreLeftOut() throws Exception {
        install(NOTES, "Notes", 0, 1000);
        // this app, readable as the others are
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.publicSourceDir = folder.newFile().getPath();
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), notesIcon);
        // One package carries FLAG_SYSTEM and the other FLAG_UPDATED_SYSTEM_APP, and the count of
        // 1 below shows that both are excluded along with this app.
        install("com.android.calendar", "Calendar", ApplicationInfo.FLAG_SYSTEM, 1000);
        install("com.android.chrome", "Chrome", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1000);
        openAppsTab(true);
        assertEquals(1, adapter().getItemCount());
        assertEquals(NOTES, adapter().getCurrentList().get(0).getPackageName());
    }

    @Test
    public void grantFallsBackToTheGeneralScreen() throws Exception {
        install(NOTES, "Notes", 0, 1000);
        // No activity is registered for the package-specific intent here, so the intent the app
        // opens carries the action and null data.
        openAppsTab(false);
        dialog().requireView().findViewById(DialogIds.actionButton).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(USAGE, opened.getAction());
        assertNull(opened.getData());
    }

    /**
     * setLength gives the APK file exactly size bytes, and publicSourceDir points at that file.
     * newFile throws if the name already exists, so installing the same package twice in one test
     * fails.
     */
    private void install(String packageName, String label, int flags, long size) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, notesIcon);
    }

    private void openAppsTab(boolean usageAccess) {
        // MODE_ALLOWED grants usage access and MODE_DEFAULT withholds it. It is set before the
        // activity is built, so the mode is already in place when the tab first loads.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                usageAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
        // setup() takes the activity through create, start and resume, and then makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(ViewIds.viewPager);
        pager.setCurrentItem(4);
        tab = (UninstallerFragment) activity.getAdapter().getItem(4);
        // adapter() gives null until the tab has cached its RecyclerView and set an adapter on it;
        // the final idle then runs the work still queued on the main looper.
        Drive.until(() -> adapter() != null, 10_000);
        idle();
    }

    private AppsAdapter adapter() {
        RecyclerView list = (RecyclerView) tab.findCachedView(ViewIds.recyclerView);
        return list == null ? null : (AppsAdapter) list.getAdapter();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) tab.findCachedView(ViewIds.recyclerView);
        int exactly = View.MeasureSpec.EXACTLY;
        // The list is measured and laid out at a fixed 1080x1920 size, so it creates and binds its
        // view holders; before that, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private UsageDialogFragment dialog() {
        // The dialog is looked up by the tag "DialogFragment" in the tab's child fragment manager.
        // assertNotNull fails the test right here if no dialog is shown.
        UsageDialogFragment dialog = (UsageDialogFragment) tab.getChildFragmentManager().findFragmentByTag("DialogFragment");
        assertNotNull(dialog);
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // The main looper runs the tasks that are due now, including those posted by fragments,
        // broadcasts and listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
