/*
 * Sets an uninstaller fragment's receiver manager field from outside the fragment.
 */
package ui.uninstaller;

import app.core.ReceiverManager;

public final class BroadcastInjector {
    public static void setBroadcastReceiverManager(UninstallerFragment instance, ReceiverManager value) {
        instance.broadcastReceiverManager = value;
    }
}
