package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.BatteryMode;

import com.ib.pribeno.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefsHelper;

import resources.ViewIds;

/**
 * The battery tab's carousel of mode cards. MEDIUM is selected at the start; a tap on a card or
 * the snap listener selects another, which updates the modes' flags, the LiveData and the saved
 * mode name that OptActivity reads.
 */
public final class BatteryItemAdapter extends RecyclerView.Adapter<BatteryItemAdapter.ModeViewHolder> {

    private final List<BatteryMode> modes;
    private final MutableLiveData<BatteryMode> selectedModeData;
    private int selectedPosition;
    private RecyclerView recyclerView;

    public BatteryItemAdapter(List<BatteryMode> modes) {
        Intrinsics.checkNotNullParameter(modes, "modes");
        this.modes = modes;
        // MEDIUM is the mode built with the selected flag; a list without it starts at its first
        // entry.
        int initial = modes.indexOf(BatteryMode.MEDIUM);
        this.selectedPosition = initial < 0 ? 0 : initial;
        if (modes.isEmpty()) {
            this.selectedModeData = new MutableLiveData<>();
        } else {
            BatteryMode mode = modes.get(this.selectedPosition);
            markSelected(mode);
            // Given to the constructor, the first value needs no main thread.
            this.selectedModeData = new MutableLiveData<>(mode);
        }
    }

    public final BatteryMode getSelectedMode() {
        return this.modes.get(this.selectedPosition);
    }

    public final LiveData<BatteryMode> getSelectedModeData() {
        return this.selectedModeData;
    }

    /**
     * Makes the card at position the selected one and stores its mode's name. Positions outside
     * the list are ignored.
     */
    public final void selectPosition(int position) {
        if (position < 0 || position >= this.modes.size()) {
            return;
        }
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        BatteryMode mode = this.modes.get(position);
        markSelected(mode);
        if (previous != position) {
            notifyItemChanged(previous);
            notifyItemChanged(position);
        }
        if (this.selectedModeData.getValue() != mode) {
            this.selectedModeData.setValue(mode);
        }
        PrefsHelper.INSTANCE.saveMode(mode.name());
    }

    private void markSelected(BatteryMode selected) {
        for (BatteryMode mode : this.modes) {
            mode.setSelected(mode == selected);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The shown card is the one optimization uses, so it is stored as soon as it is shown.
        if (!this.modes.isEmpty()) {
            PrefsHelper.INSTANCE.saveMode(getSelectedMode().name());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BatteryMode mode = this.modes.get(position);
        boolean selected = position == this.selectedPosition;
        holder.icon.setImageResource(iconOf(mode));
        holder.title.setText(mode.getTitleRes());
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundResource(selected ? R.drawable.bg_mode_selected : R.drawable.bg_mode_unselected);
        holder.itemView.setAlpha(selected ? 1.0F : 0.6F);
        holder.itemView.setOnClickListener(view -> onCardClicked(holder));
    }

    // A tapped card is selected at once and scrolled to the middle.
    private void onCardClicked(ModeViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectPosition(position);
        RecyclerView view = this.recyclerView;
        if (view != null) {
            view.smoothScrollToPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.modes.size();
    }

    // BatteryMode keeps its icon private, so the card icons are named here, one per mode.
    private static int iconOf(BatteryMode mode) {
        switch (mode) {
            case NORMAL:
                return R.drawable.ic_mode_usual;
            case MEDIUM:
                return R.drawable.ic_mode_medium;
            default:
                return R.drawable.ic_mode_full;
        }
    }

    public static final class ModeViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final TextView title;

        ModeViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ViewIds.itemIcon);
            this.title = itemView.findViewById(ViewIds.itemTitle);
        }
    }
}
