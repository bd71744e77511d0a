/*
 * Holds a battery level together with an hours and minutes figure as an immutable value; only the
 * level has a getter, while equality, hash and text form use all three.
 */
package app.battery;

public final class BatteryInfoModel {
    private final int hours;
    private final int level;
    private final int minutes;

    public BatteryInfoModel(int level, int hours, int minutes) {
        this.level = level;
        this.hours = hours;
        this.minutes = minutes;
    }

    public final int getLevel() {
        return this.level;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryInfoModel)) {
            return false;
        }
        BatteryInfoModel batteryInfoModel = (BatteryInfoModel) obj;
        return this.level == batteryInfoModel.level && this.hours == batteryInfoModel.hours && this.minutes == batteryInfoModel.minutes;
    }

    public int hashCode() {
        // Example: level 50, hours 2, minutes 10 gives (50*31+2)*31+10 = 48122.
        return (((this.level * 31) + this.hours) * 31) + this.minutes;
    }

    public String toString() {
        return "BatteryInfoModel(level=" + this.level + ", hours=" + this.hours + ", minutes=" + this.minutes + ')';
    }
}
