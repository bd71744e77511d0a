package app.battery;

/**
 * Names two time spans, a month and a year, as distinct constants.
 */
public enum Period {
    MONTH,
    YEAR
}
