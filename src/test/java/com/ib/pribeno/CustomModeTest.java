/*
 * Drives the custom battery mode screen under Robolectric. The screen must list four actions whose
 * switches show the ids stored through BatterySettings. It must store the current switch states
 * both when the save button is pressed and on back, finishing the screen either way. savedIds
 * reads the stored selection back by building every BatteryItem and collecting the action ids of
 * the selected ones, so each test compares ids rather than row positions.
 */
package com.ib.pribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.pribeno.ui.home.energy.custommode.CustomModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.battery.BatteryItem;
import resources.ViewIds;
import settings.BatterySettings;

@RunWith(RobolectricTestRunner.class)
public class CustomModeTest {

    /**
     * Runs the activity through setup() so the RecyclerView has laid out its rows as children
     * before the test looks them up.
     */
    private CustomModeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomModeActivity.class);
        return Robolectric.buildActivity(CustomModeActivity.class, intent).setup().get();
    }

    private static List<Integer> savedIds() {
        List<Integer> ids = new ArrayList<>();
        for (BatteryItem item : BatteryItem.companion.createAll()) {
            if (item.isSelected()) {
                ids.add(item.getAction().getId());
            }
        }
        return ids;
    }

    @Test
    public void listsSavedSelectionAndSaveStoresToggles() {
        // Stores ids 0 and 3 before the screen starts, so rows 0 and 2 must come up checked.
        BatterySettings.INSTANCE.saveModes(Arrays.asList(0, 3));
        CustomModeActivity activity = start();
        RecyclerView list = activity.findViewById(ViewIds.plansRecycler);
        assertEquals(4, list.getChildCount());
        int[] labels = {R.string.action_wifi, R.string.action_bluetooth, R.string.action_process, R.string.action_internet};
        boolean[] checked = {true, false, true, false};
        for (int i = 0; i < 4; i++) {
            TextView label = list.getChildAt(i).findViewById(ViewIds.itemTitle);
            assertEquals(activity.getString(labels[i]), label.getText().toString());
            // ids 0, 2, 3, 4: saved 0 and 3 are WIFI and BackgroundProcess
            SwitchCompat toggle = list.getChildAt(i).findViewById(ViewIds.itemSwitch);
            assertEquals(checked[i], toggle.isChecked());
        }
        // Clicking a whole row toggles its switch: row 0 turns WIFI (id 0) off and row 3 turns id
        // 4 on, which leaves 3 and 4 selected.
        list.getChildAt(0).performClick();
        list.getChildAt(3).performClick();
        activity.findViewById(ViewIds.saveButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(3, 4), savedIds());
    }

    @Test
    public void backStoresTogglesToo() {
        CustomModeActivity activity = start();
        RecyclerView list = activity.findViewById(ViewIds.plansRecycler);
        ((SwitchCompat) list.getChildAt(1).findViewById(ViewIds.itemSwitch)).performClick();
        // Back stores the toggles just as save does: the one switch tapped, in row 1 with id 2,
        // gives the only id expected.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(2), savedIds());
    }
}
