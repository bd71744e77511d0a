/*
 * Draws text with an outline. When the outline width is positive, each draw paints the text twice:
 * first as a stroke in the outline color, then filled in the original text color on top. Color and
 * width come from XML attributes, defaulting to the current text color and zero, and can be
 * changed later through the setters. The drawingOutline flag is set for the span of both passes,
 * so invalidate ignores the redraw requests that the color swaps cause.
 */
package com.ib.pribeno.misc.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ib.pribeno.R;

import resources.AttributeIds;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OutlineTextView extends AppCompatTextView {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private int outlineColor;
    private float outlineWidth;
    private boolean drawingOutline;

    private float fallbackWidth;

    public OutlineTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OutlineTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (attributeSet != null) {
            TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, AttributeIds.outlineTextView);
            this.outlineColor =
                typedArray.getColor(R.styleable.OutlineTextView_outlineColor, getCurrentTextColor());
            this.outlineWidth =
                typedArray.getDimension(R.styleable.OutlineTextView_outlineWidth, this.fallbackWidth);
            typedArray.recycle();
        } else {
            this.outlineColor = getCurrentTextColor();
            this.outlineWidth = this.fallbackWidth;
        }
        // The pixel value read above passes through unchanged. With no attribute the width stays 0
        // and no outline is drawn.
        setOutlineWidth(TypedValue.COMPLEX_UNIT_PX, this.outlineWidth);
    }

    // Redraws are suppressed while the outline pass swaps the text color
    @Override
    public void invalidate() {
        // setTextColor inside onDraw requests a redraw, so without this check every frame would
        // schedule another one.
        if (this.drawingOutline) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative widths skip both extra passes and draw the text once, as a plain
        // TextView would.
        if (this.outlineWidth > 0.0f) {
            this.drawingOutline = true;
            // The real text color is saved before the outline color replaces it, so the fill pass
            // can restore it.
            int currentTextColor = getCurrentTextColor();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.outlineWidth);
            setTextColor(this.outlineColor);

            super.onDraw(canvas);

            // The stroke is centred on the glyph edges, so the fill drawn over it covers the inner
            // half; a width of 6 px leaves about 3 px of outline showing outside the letters.
            setTextColor(currentTextColor);
            getPaint().setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            // Cleared only after both passes, so invalidate calls made outside drawing reach the
            // superclass again.
            this.drawingOutline = false;
            return;
        }

        super.onDraw(canvas);
    }

    public final void setOutlineWidth(int unit, float value) {
        // Converts to pixels, so unit DIP with value 2 on a density of 3 gives 6 px. Nothing is
        // redrawn here; the new width shows at the next draw.
        this.outlineWidth =
            TypedValue.applyDimension(unit, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Like the width setter, this takes effect only at the next draw.
     */
    public final void setOutlineColor(int color) {
        this.outlineColor = color;
    }
}
