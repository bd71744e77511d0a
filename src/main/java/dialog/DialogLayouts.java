package dialog;

import com.ib.pribeno.R;

/**
 * Layouts of the app's dialogs.
 */
public final class DialogLayouts {

    private DialogLayouts() {
    }

    public static final int usageAccessDialog = R.layout.dialog_usage_access;
}
