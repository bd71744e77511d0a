/*
 * Static int constants that alias the generated R ids under shorter names.
 */
package dialog;

import com.ib.pribeno.R;

/**
 * View ids of the usage access dialog layout (DialogLayouts.usageAccessDialog).
 */
public final class DialogIds {

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private DialogIds() {
    }

    public static final int titleText = R.id.dialog_title;
    public static final int messageText = R.id.dialog_message;
    public static final int actionButton = R.id.dialog_action_button;
    public static final int animationView = R.id.dialog_animation;
    public static final int closeButton = R.id.dialog_close;
}
