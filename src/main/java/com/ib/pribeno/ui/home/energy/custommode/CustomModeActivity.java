/*
 * Lets the user pick battery modes from a list and saves their action ids on leaving. One list of
 * items is built per activity and handed to the adapter, so the selection state read when saving
 * comes from the same objects the list shows. The save button and the back button both call
 * saveAndFinish, which stores the ids and closes the screen.
 */
package com.ib.pribeno.ui.home.energy.custommode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CustomModeAdapter;

import com.ib.pribeno.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.battery.BatteryItem;

import app.pribeno.ui.CloseableActivity;

import settings.BatterySettings;

public final class CustomModeActivity extends CloseableActivity {

    private CustomModeAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final List<BatteryItem> modes = BatteryItem.companion.createAll();

    public CustomModeActivity() {
        super(R.layout.activity_custom_mode);
    }

    private final void saveAndFinish() {
        List<BatteryItem> selectedModes = new ArrayList<>();
        for (BatteryItem mode : modes) {
            if (mode.isSelected()) {
                selectedModes.add(mode);
            }
        }
        // collectionSizeOrDefault returns a collection's size, so the capacity equals the selected
        // count; with 3 of 5 modes selected, for example, 3 ids are saved in list order, and with
        // none selected an empty list is saved.
        ArrayList<Integer> modeIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectedModes, 10));
        for (BatteryItem mode : selectedModes) {
            modeIds.add(mode.getAction().getId());
        }
        BatterySettings.INSTANCE.saveModes(modeIds);
        finish();
    }

    private final void setupRecyclerView() {
        adapter = new CustomModeAdapter(modes);
        ((RecyclerView) findCachedView(resources.ViewIds.plansRecycler)).setAdapter(adapter);
        ((RecyclerView) findCachedView(resources.ViewIds.plansRecycler)).setLayoutManager(new LinearLayoutManager(this));
    }

    private static final void onSaveClicked(CustomModeActivity activity, View view) {
        activity.saveAndFinish();
    }

    public View findCachedView(int viewIdResId) {
        View view = viewCache.get(viewIdResId);
        if (view == null) {
            view = findViewById(viewIdResId);
            if (view != null) {
                viewCache.put(viewIdResId, view);
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so leaving by back also saves the selection.
        saveAndFinish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ImageView) findCachedView(resources.ViewIds.saveButton)).setOnClickListener(view -> onSaveClicked(this, view));
        setupRecyclerView();
    }


}
