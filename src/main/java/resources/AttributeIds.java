package resources;

import com.ib.pribeno.R;

/**
 * Styleable tables of the app's custom views.
 */
public final class AttributeIds {

    private AttributeIds() {
    }

    /**
     * OutlineTextView's attributes: index 0 is outlineColor (color), index 1 is outlineWidth
     * (dimension).
     */
    public static final int[] outlineTextView = R.styleable.OutlineTextView;
}
