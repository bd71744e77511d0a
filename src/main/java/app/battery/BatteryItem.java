/*
 * Wraps a BatteryAction with a mutable selected flag. The companion builds one wrapper per action,
 * in enum order, marking those whose id is in the selection saved in BatterySettings. Because
 * selected takes part in equals and hashCode, toggling an item changes its hash.
 */
package app.battery;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import settings.BatterySettings;

public final class BatteryItem {
    public static final Companion companion = new Companion(null);
    private final BatteryAction action;
    private boolean selected;

    public static final class Companion {
        private Companion() {}

        public final List<BatteryItem> createAll() {
            BatteryAction[] values = BatteryAction.values();
            // The saved ids are read once per call. With ids 0 and 2 saved, the WIFI and Bluetooth
            // items come back selected and the other two do not.
            List<Integer> selectedIds = BatterySettings.INSTANCE.getSelectedActionIds();
            // Sized to the action count, since each action yields exactly one item.
            ArrayList arrayList = new ArrayList(values.length);
            for (BatteryAction batteryAction : values) {
                arrayList.add(new BatteryItem(batteryAction, selectedIds.contains(batteryAction.getId())));
            }
            return arrayList;
        }

        /**
         * Only forwards to the private constructor; the static companion field is created through
         * it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BatteryItem(BatteryAction item, boolean selected) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.action = item;
        this.selected = selected;
    }

    public final BatteryAction getAction() {
        return this.action;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryItem)) {
            return false;
        }
        BatteryItem batteryItem = (BatteryItem) obj;
        return this.action == batteryItem.action && this.selected == batteryItem.selected;
    }

    public int hashCode() {
        // Example: an unselected item hashes to action.hashCode()*31, and a selected one to that
        // plus 1.
        int result = this.action.hashCode() * 31;
        int selectedValue = this.selected ? 1 : 0;
        if (selectedValue != 0) {
            selectedValue = 1;
        }
        return result + selectedValue;
    }

    public String toString() {
        return "BatteryItemWrapper(item=" + this.action + ", selected=" + this.selected + ')';
    }
}
