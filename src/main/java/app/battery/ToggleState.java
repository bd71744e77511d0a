/*
 * Holds a mutable on/off flag that starts disabled unless a value is given.
 */
package app.battery;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToggleState {
    private boolean enabled;

    public ToggleState() {
        this(false, 1, null);
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * When bit 0 of mask is set, the enabled argument is ignored and false is used; the no-arg
     * constructor passes mask 1.
     */
    public ToggleState(boolean enabled, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : enabled);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
