package app.battery;

import android.content.Context;

import b9.NoWhenBranchMatchedException;

import c9.ArraysKt;
import c9.CollectionsKt;

import com.ib.pribeno.R;

import java.util.Iterator;
import java.util.List;

import n9.Intrinsics;

/**
 * Arguments are (titleRes, iconRes, initial selected flag, actions). FULL is built from
 * BatteryAction.values(), so a new action joins it automatically.
 */
public enum BatteryMode {
    NORMAL(R.string.battery_mode_normal, R.drawable.ic_mode_usual, false, CollectionsKt.j(new BatteryAction[]{BatteryAction.Bluetooth, BatteryAction.NetworkOverload})),
    MEDIUM(R.string.battery_mode_medium, R.drawable.ic_mode_medium, true, CollectionsKt.j(new BatteryAction[]{BatteryAction.Bluetooth, BatteryAction.BackgroundProcess, BatteryAction.NetworkOverload})),
    FULL(R.string.battery_mode_full, R.drawable.ic_mode_full, false, ArraysKt.s(BatteryAction.values()));

    private final List<BatteryAction> actions;
    private final int iconRes;
    private boolean selected;
    private final int titleRes;

    BatteryMode(int titleRes, int iconRes, boolean selected, List list) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selected = selected;
        this.actions = list;
    }

    /**
     * The default branch is unreachable while only these three constants exist. Any new constant
     * needs its own case.
     */
    public final String getDurationLabel() {
        switch (this) {
            case NORMAL:
                return "+0h";
            case MEDIUM:
                return "+12h";
            case FULL:
                return "+24h";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * NORMAL's Bluetooth (20) and NetworkOverload (15) sum to 35 minutes, and FULL over all four
     * actions gives 70.
     */
    public final int getTotalMinutes() {
        Iterator<BatteryAction> it = this.actions.iterator();
        int minutes = 0;
        while (it.hasNext()) {
            minutes += it.next().getMinutes();
        }
        return minutes;
    }

    public final String describeActions(Context context) {
        Intrinsics.e(context, "context");
        return CollectionsKt.H(this.actions, ", ", null, null, 0, null, new ActionLabelMapper(context), 30, null);
    }

    public final List<BatteryAction> getActions() {
        return this.actions;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
