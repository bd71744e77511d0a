package app.experiments;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import analytics.AnalyticsSdk;

/**
 * One experiment as the config delivers it: a map of strings. It becomes a conditional user
 * property whose name is the experiment id and whose value is the variant id.
 */
public final class ExperimentPayload {

    static final String EXPERIMENT_ID_KEY = "experimentId";
    static final String VARIANT_ID_KEY = "variantId";
    static final String TRIGGER_EVENT_KEY = "triggerEvent";
    static final String START_TIME_KEY = "experimentStartTime";
    static final String TRIGGER_TIMEOUT_KEY = "triggerTimeoutMillis";
    static final String TIME_TO_LIVE_KEY = "timeToLiveMillis";

    private final String experimentId;
    private final String variantId;
    /**
     * Empty when the experiment needs no trigger event.
     */
    private final String triggerEventName;
    private final long startTimeMillis;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    public ExperimentPayload(String experimentId, String variantId, String triggerEventName,
                             long startTimeMillis, long triggerTimeoutMillis, long timeToLiveMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName == null ? "" : triggerEventName;
        this.startTimeMillis = startTimeMillis;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    /**
     * Throws IllegalArgumentException when experimentId, variantId or experimentStartTime is
     * missing or blank, or when a time or duration cannot be read. The trigger event and both
     * durations are optional (empty and 0).
     */
    public static ExperimentPayload fromMap(Map<String, String> map) {
        if (map == null) {
            throw new IllegalArgumentException("The experiment map is null.");
        }
        String experimentId = required(map, EXPERIMENT_ID_KEY);
        String variantId = required(map, VARIANT_ID_KEY);
        long startTime = parseStartTime(required(map, START_TIME_KEY));
        String triggerEvent = map.get(TRIGGER_EVENT_KEY);
        long triggerTimeout = parseMillis(map, TRIGGER_TIMEOUT_KEY);
        long timeToLive = parseMillis(map, TIME_TO_LIVE_KEY);
        return new ExperimentPayload(experimentId, variantId, triggerEvent, startTime,
                triggerTimeout, timeToLive);
    }

    private static String required(Map<String, String> map, String key) {
        String value = map.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("The experiment map has no \"" + key + "\".");
        }
        return value.trim();
    }

    private static long parseMillis(Map<String, String> map, String key) {
        String value = map.get(key);
        if (value == null || value.trim().isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\"" + key + "\" is not a number: " + value, e);
        }
    }

    /**
     * Reads epoch millis ("1700000000000") or ISO-8601 ("2024-01-31T10:15:30", optionally with
     * fractional seconds and "Z" or an offset such as "+02:00"). A time without a zone is UTC.
     */
    static long parseStartTime(String value) {
        boolean digitsOnly = true;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                digitsOnly = false;
                break;
            }
        }
        if (digitsOnly) {
            return Long.parseLong(value);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        if (date == null) {
            throw new IllegalArgumentException("Unreadable experimentStartTime: " + value);
        }
        long millis = date.getTime();
        int index = position.getIndex();

        // Fractional seconds: the first three digits are milliseconds, the rest is dropped.
        if (index < value.length() && value.charAt(index) == '.') {
            index++;
            int digits = 0;
            long fraction = 0L;
            while (index < value.length() && Character.isDigit(value.charAt(index))) {
                if (digits < 3) {
                    fraction = fraction * 10 + (value.charAt(index) - '0');
                }
                digits++;
                index++;
            }
            for (int i = digits; i < 3; i++) {
                fraction *= 10;
            }
            millis += fraction;
        }

        String zone = value.substring(index);
        if (zone.isEmpty() || zone.equals("Z")) {
            return millis;
        }
        // "+hh:mm", "+hhmm" or "+hh"; local time minus the offset gives UTC.
        char sign = zone.charAt(0);
        String digits = zone.substring(1).replace(":", "");
        if ((sign != '+' && sign != '-') || (digits.length() != 2 && digits.length() != 4)) {
            throw new IllegalArgumentException("Unreadable experimentStartTime: " + value);
        }
        try {
            int hours = Integer.parseInt(digits.substring(0, 2));
            int minutes = digits.length() == 4 ? Integer.parseInt(digits.substring(2, 4)) : 0;
            long offset = (hours * 60L + minutes) * 60_000L;
            return sign == '+' ? millis - offset : millis + offset;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unreadable experimentStartTime: " + value, e);
        }
    }

    public String getExperimentId() {
        return experimentId;
    }

    /**
     * An experiment without a trigger event is active at once; one with a trigger event waits for
     * it, for at most triggerTimeout.
     */
    public AnalyticsSdk.ConditionalUserProperty toConditionalUserProperty(String origin) {
        AnalyticsSdk.ConditionalUserProperty property = new AnalyticsSdk.ConditionalUserProperty();
        property.origin = origin;
        property.name = experimentId;
        property.value = variantId;
        property.triggerEventName = triggerEventName.isEmpty() ? null : triggerEventName;
        property.creationTimestamp = startTimeMillis;
        property.triggerTimeout = triggerTimeoutMillis;
        property.timeToLive = timeToLiveMillis;
        property.active = triggerEventName.isEmpty();
        return property;
    }

    @Override
    public String toString() {
        return "ExperimentPayload(experimentId=" + experimentId + ", variantId=" + variantId
                + ", triggerEventName=" + triggerEventName + ", startTimeMillis=" + startTimeMillis
                + ", triggerTimeoutMillis=" + triggerTimeoutMillis
                + ", timeToLiveMillis=" + timeToLiveMillis + ')';
    }
}
