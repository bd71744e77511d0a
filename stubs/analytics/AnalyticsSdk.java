// Stand-in for the analytics connector (not the real SDK) that app.experiments.ExperimentReplacer
// writes experiments to: an in-memory store of conditional user properties, kept in insertion
// order, keyed by name, holding at most maxUserProperties per origin.
package analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsSdk {
    private static final String TAG = "AnalyticsSdk";
    public static final int DEFAULT_MAX_USER_PROPERTIES = 25;

    private final int maxUserProperties;
    private final Map<String, ConditionalUserProperty> properties = new LinkedHashMap<>();

    public AnalyticsSdk() {
        this(DEFAULT_MAX_USER_PROPERTIES);
    }

    public AnalyticsSdk(int maxUserProperties) {
        this.maxUserProperties = maxUserProperties;
    }

    /** Sets (or replaces, in place, the one of the same name) a property; beyond the limit it is dropped. */
    public synchronized void setConditionalUserProperty(ConditionalUserProperty property) {
        if (property == null || property.name == null || property.origin == null) {
            Log.e(TAG, "Conditional user property needs a name and an origin; dropped");
            return;
        }
        if (!properties.containsKey(property.name)
                && count(property.origin) >= maxUserProperties) {
            Log.e(TAG, "Too many conditional user properties for origin " + property.origin
                    + " (max " + maxUserProperties + "); dropped " + property.name);
            return;
        }
        ConditionalUserProperty stored = copy(property);
        if (stored.creationTimestamp == 0) {
            stored.creationTimestamp = System.currentTimeMillis();
        }
        properties.put(stored.name, stored);
    }

    /** Copies of the properties of this origin whose name starts with namePrefix, oldest first. */
    public synchronized List<ConditionalUserProperty> getConditionalUserProperties(
            String origin, String namePrefix) {
        List<ConditionalUserProperty> result = new ArrayList<>();
        for (ConditionalUserProperty property : properties.values()) {
            if ((origin == null || origin.equals(property.origin))
                    && (namePrefix == null || property.name.startsWith(namePrefix))) {
                result.add(copy(property));
            }
        }
        return result;
    }

    public int getMaxUserProperties(String origin) {
        return maxUserProperties;
    }

    public synchronized void clearConditionalUserProperty(
            String name, String clearEventName, Bundle clearEventParams) {
        if (properties.remove(name) != null && clearEventName != null) {
            Log.d(TAG, "Logging event: " + clearEventName + " " + clearEventParams);
        }
    }

    private int count(String origin) {
        int count = 0;
        for (ConditionalUserProperty property : properties.values()) {
            if (origin.equals(property.origin)) {
                count++;
            }
        }
        return count;
    }

    private static ConditionalUserProperty copy(ConditionalUserProperty source) {
        ConditionalUserProperty copy = new ConditionalUserProperty();
        copy.origin = source.origin;
        copy.name = source.name;
        copy.value = source.value;
        copy.triggerEventName = source.triggerEventName;
        copy.creationTimestamp = source.creationTimestamp;
        copy.triggerTimeout = source.triggerTimeout;
        copy.timeToLive = source.timeToLive;
        copy.active = source.active;
        return copy;
    }

    public static class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
        public String triggerEventName;
        public long creationTimestamp;
        public long triggerTimeout;
        public long timeToLive;
        public boolean active;
    }
}
