/*
 * Reserves space below each row except the last in getItemOffsets and paints the divider into that
 * space in onDraw. Both methods use isLastRow and dividerHeight, so the gap and the line always
 * match. The line spans the list's width inside its left and right padding.
 */
package adapters;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the drawable as a line under every row but the last. A null drawable draws nothing.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    // A drawable without an intrinsic height still takes one pixel.
    private int dividerHeight() {
        Drawable drawable = this.divider;
        if (drawable == null) {
            return 0;
        }
        return Math.max(drawable.getIntrinsicHeight(), 1);
    }

    /**
     * A row that is being removed has NO_POSITION and counts as last, so it gets no gap. With 5
     * items, position 4 and beyond count as last.
     */
    private static boolean isLastRow(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (this.divider == null || isLastRow(view, parent, state)) {
            // The rect may carry values from an earlier row, so it is cleared rather than left as
            // is.
            outRect.setEmpty();
            return;
        }
        // Only the bottom is set: a 2 px drawable adds 2 px under the row.
        outRect.set(0, 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        Drawable drawable = this.divider;
        if (drawable == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        // Only attached children are visited, so dividers are drawn for the visible rows alone.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line follows the row's bottom, its margin and its current translation, so it
            // moves with animating rows. For example, bottom 200, margin 8 and translation -3.4
            // give top 205, because -3.4 rounds to -3.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            drawable.setBounds(left, top, right, top + height);
            drawable.draw(canvas);
        }
    }
}
