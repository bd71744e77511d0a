/*
 * Robolectric tests of a prompt activity, WidgetActivity, which is started with an intent action
 * string. For each action, the tests check the title, info text, button label and image, and that
 * tapping the button starts OptActivity with a ScanCategory under "OptMode" and finishes the
 * prompt. prompt builds and sets up a new activity on every call. check looks up views on it,
 * clicks, and hands the mode back for the caller to compare. A separate test checks how the prompt
 * registers its close receiver and that pausing it finishes it.
 */
package com.ib.pribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ib.pribeno.notifications.WidgetActivity;
import com.ib.pribeno.ui.optimization.OptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.battery.ScanCategory;

@RunWith(RobolectricTestRunner.class)
public class WidgetPromptTest {

    /**
     * The intent carries only an action, no extras. setup() runs create, start and resume, so the
     * views are laid out before check looks them up.
     */
    private static ActivityController<WidgetActivity> prompt(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetActivity.class).setAction(action);
        return Robolectric.buildActivity(WidgetActivity.class, intent).setup();
    }

    /** Checks the texts and image for the action, taps the button and returns the mode opened. */
    private static ScanCategory check(String action, int title, int info, int button, int image) {
        WidgetActivity activity = prompt(action).get();
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(info), ((TextView) activity.findViewById(R.id.info)).getText().toString());
        Button btn = activity.findViewById(R.id.btn_action);
        assertEquals(activity.getString(button), btn.getText().toString());
        ImageView img = activity.findViewById(R.id.img);
        // The image is matched by the drawable resource it was created from, not by its pixels.
        assertEquals(image, shadowOf(img.getDrawable()).getCreatedFromResId());
        btn.performClick();
        // This is the intent the click just started; if the click started nothing, this is null
        // and the getComponent call fails with a NullPointerException.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The extra is read back as Serializable and cast, so a missing extra returns null and
        // fails the caller's assertEquals.
        return (ScanCategory) opened.getSerializableExtra("OptMode");
    }

    @Test
    public void chargerPromptOpensBatteryOptimization() {
        // The power-connected action is passed as its literal string; it must pick the battery
        // texts and the BATTERY mode.
        assertEquals(ScanCategory.BATTERY, check("android.intent.action.ACTION_POWER_CONNECTED",
                R.string.battery_charge_sparing,
                R.string.charge_can_be_consumed_by_certain_apps_press_to_run_optimization,
                R.string.run_optimization, R.drawable.notification_battery_fullscreen));
    }

    @Test
    public void leavingThePromptClosesIt() {
        ActivityController<WidgetActivity> controller = prompt(Intent.ACTION_SCREEN_ON);
        // the close action is taken from this app alone
        int closing = 0;
        // Only receivers whose filter has the close action are counted. The flags are masked so
        // other flag bits set alongside RECEIVER_NOT_EXPORTED do not fail the check.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("com.ib.pribeno.widget.INTENT_CLOSE_ACTIVITY")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                closing++;
            }
        }
        // Exactly one receiver must exist for the action, so registering it a second time would
        // fail here as well as registering none.
        assertEquals(1, closing);
        // Pausing alone, with no stop or destroy, must be enough to put the activity into
        // finishing.
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void eachActionHasItsTextsAndMode() {
        // Screen-on maps to RAM. Package added and removed both map to JUNK with the same button
        // and trash image, but each has its own title and info text.
        assertEquals(ScanCategory.RAM, check(Intent.ACTION_SCREEN_ON, R.string.ram_is_full,
                R.string.optimize_to_clear_ram, R.string.optimize_now, R.drawable.notification_rocket_fullscreen));
        assertEquals(ScanCategory.JUNK, check(Intent.ACTION_PACKAGE_ADDED, R.string.installation_completed,
                R.string.unwanted_installation_files_found, R.string.clean_up_now, R.drawable.notification_trash_fullscreen));
        assertEquals(ScanCategory.JUNK, check(Intent.ACTION_PACKAGE_REMOVED, R.string.remove_completed,
                R.string.unwanted_remove_files_found, R.string.clean_up_now, R.drawable.notification_trash_fullscreen));
        // no matching action: the layout's own texts, and RAM
        assertEquals(ScanCategory.RAM, check("other", R.string.ram_is_full,
                R.string.optimize_to_clear_ram, R.string.optimize_now, R.drawable.notification_rocket_fullscreen));
    }
}
