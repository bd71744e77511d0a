package com.ib.pribeno.misc.managers;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * A LinearLayoutManager that brings the target item to the middle of the list: smooth scrolls end
 * with the item centred, and scrollToPosition centres it once it has been laid out.
 */
public final class CenterLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    /**
     * Set by scrollToPosition and cleared by the first layout that holds that item.
     */
    private int pendingCenterPosition = RecyclerView.NO_POSITION;

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPosition(int position) {
        this.pendingCenterPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        final int position = this.pendingCenterPosition;
        RecyclerView view = this.recyclerView;
        if (position == RecyclerView.NO_POSITION || view == null) {
            return;
        }
        View child = findViewByPosition(position);
        if (child == null) {
            return;
        }
        this.pendingCenterPosition = RecyclerView.NO_POSITION;
        final int offset = centerOffset(child);
        // A layout requested from inside a layout pass is dropped, so the move waits for the next
        // frame.
        view.post(() -> scrollToPositionWithOffset(position, offset));
    }

    // Offset from the start padding that puts the child, margins included, in the middle of the
    // space between the paddings.
    private int centerOffset(View child) {
        OrientationHelper helper = OrientationHelper.createOrientationHelper(this, getOrientation());
        return (helper.getTotalSpace() - helper.getDecoratedMeasurement(child)) / 2;
    }

    private static final class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * The distance that moves the view's centre onto the box's centre.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
