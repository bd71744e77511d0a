package app.battery;

/**
 * Three status colors, ordered from red through orange to green.
 */
public enum StatusColor {
    RED,
    ORANGE,
    GREEN
}
