package app.battery;

/**
 * Names four scan categories: RAM, JUNK, CPU and BATTERY, in that order.
 */
public enum ScanCategory {
    RAM,
    JUNK,
    CPU,
    BATTERY
}
