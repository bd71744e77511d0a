/*
 * Shows the given BatteryItem list as labelled switches and keeps no state of its own. The list is
 * read on every bind and changed in place, so its size must not change without a notify call. A
 * tap anywhere on the row flips the switch, and that runs the same listener that writes into the
 * item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.BatteryItem;

import com.ib.pribeno.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import resources.ViewIds;

/**
 * One row per battery action with a switch. Toggling writes straight into the given items, which
 * CustomModeActivity reads when it saves.
 */
public final class CustomModeAdapter extends RecyclerView.Adapter<CustomModeAdapter.ActionViewHolder> {

    /**
     * Held as given, not copied: the caller and the adapter see the same items.
     */
    private final List<BatteryItem> items;

    public CustomModeAdapter(List<BatteryItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_mode, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BatteryItem item = this.items.get(position);
        holder.label.setText(item.getAction().getLabelRes());
        // The old listener goes first, so setting the bound state does not write into the item.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(item.isSelected());
        // The lambda captures the item bound now, so a recycled holder writes only to the item it
        // was bound to last.
        holder.toggle.setOnCheckedChangeListener((button, checked) -> item.setSelected(checked));
        // toggle() fires the checked listener, so a row tap and a switch tap take one path into
        // the item.
        holder.itemView.setOnClickListener(view -> holder.toggle.toggle());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ActionViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final SwitchCompat toggle;

        ActionViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(ViewIds.itemTitle);
            this.toggle = itemView.findViewById(ViewIds.itemSwitch);
        }
    }
}
