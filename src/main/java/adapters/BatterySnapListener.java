/*
 * Connects scrolling to selection: when the list comes to rest, the view the snap helper would
 * align is looked up through the layout manager, and its adapter position goes to
 * BatteryItemAdapter.selectPosition. The snap helper, manager and adapter must all serve the same
 * list, or the position may not match a card.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ib.pribeno.misc.managers.CenterLinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Selects the battery mode card the snap helper settled on once scrolling stops.
 */
public final class BatterySnapListener extends RecyclerView.OnScrollListener {

    private final SnapHelper snapHelper;
    private final CenterLinearLayoutManager manager;
    private final BatteryItemAdapter adapter;

    public BatterySnapListener(SnapHelper snapHelper, CenterLinearLayoutManager manager, BatteryItemAdapter adapter) {
        Intrinsics.checkNotNullParameter(snapHelper, "snapHelper");
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.snapHelper = snapHelper;
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // Only a settled list counts; dragging and settling states pass over cards.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // With no rows laid out the snap helper finds no view, and nothing is selected.
        View snapView = this.snapHelper.findSnapView(this.manager);
        if (snapView == null) {
            return;
        }
        int position = this.manager.getPosition(snapView);
        // selectPosition saves the mode name even when the card did not change, so each stop
        // writes the preference again.
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.selectPosition(position);
        }
    }
}
