package app.pribeno.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.battery.ScanCategory;
import app.battery.StatusColor;

import com.ib.pribeno.ui.optimization.OptActivity;

import kotlin.jvm.internal.Intrinsics;

import resources.ViewIds;

/**
 * A tab page of one optimization mode. Its optimize button, or a notification through
 * MainActivity, opens OptActivity in that mode.
 */
public abstract class ModeTabFragment extends DataPassingFragment implements TabPage {
    private final ScanCategory mode;
    private final int iconResId;
    private final int title;

    protected ModeTabFragment(int layoutResId, ScanCategory mode, int iconResId, int title) {
        super(layoutResId);
        this.mode = mode;
        this.iconResId = iconResId;
        this.title = title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewIds.optimizeButton).setOnClickListener(button -> startOptimization());
    }

    /**
     * The level is always RED: these tabs have no measurement of their own.
     */
    @Override
    public void runOptimization() {
        Intent intent = new Intent(requireActivity(), OptActivity.class);
        intent.putExtra("OptMode", mode);
        intent.putExtra("OptLevel", StatusColor.RED);
        startActivity(intent);
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getTitle() {
        return title;
    }
}
