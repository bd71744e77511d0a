/*
 * Defines three battery saving modes, each with a title and icon resource, an initial selected
 * flag and the BatteryActions it turns on; FULL takes every action. A mode sums its actions'
 * minutes and joins their labels for display.
 */
package app.battery;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.ib.pribeno.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public enum BatteryMode {
    NORMAL(R.string.battery_mode_normal, R.drawable.ic_mode_usual, false, CollectionsKt.listOf(new BatteryAction[]{BatteryAction.Bluetooth, BatteryAction.NetworkOverload})),
    MEDIUM(R.string.battery_mode_medium, R.drawable.ic_mode_medium, true, CollectionsKt.listOf(new BatteryAction[]{BatteryAction.Bluetooth, BatteryAction.BackgroundProcess, BatteryAction.NetworkOverload})),
    FULL(R.string.battery_mode_full, R.drawable.ic_mode_full, false, ArraysKt.toList(BatteryAction.values()));

    private final List<BatteryAction> actions;
    private final int iconRes;
    /**
     * Mutable state on a shared enum constant, so a change made through setSelected is seen by
     * every user of that mode in the process.
     */
    private boolean selected;
    private final int titleRes;

    BatteryMode(int titleRes, int iconRes, boolean selected, List list) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selected = selected;
        this.actions = list;
    }

    /**
     * The duration labels are fixed strings per mode and are not derived from getTotalMinutes.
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
     * Example: MEDIUM sums Bluetooth 20, BackgroundProcess 15 and NetworkOverload 15 for 50
     * minutes; FULL adds WIFI's 20 as well, for 70.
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
        Intrinsics.checkNotNullParameter(context, "context");
        // The separator is ", " with no prefix or postfix, and the limit of -1 means no
        // truncation, so the "..." is never added; for NORMAL this joins the Bluetooth and
        // internet labels.
        return CollectionsKt.joinToString(this.actions, ", ", "", "", -1, "...", new ActionLabelMapper(context));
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
