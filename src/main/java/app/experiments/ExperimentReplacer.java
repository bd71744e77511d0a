/*
 * Syncs a list of experiments, given as string maps, into analytics conditional user properties
 * registered under one origin. setExperiments converts the maps to payloads and hands them to
 * replaceExperiments, which clears existing properties whose names are not among the new
 * experiment IDs and then sets only the experiments not already present, so unchanged ones are
 * left untouched. New entries go through addExperimentsWithLimit, which evicts the oldest
 * properties to stay within the SDK's per-origin maximum. Both public methods check that the
 * provider returns an SDK before anything else is called on it.
 */
package app.experiments;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import analytics.AnalyticsSdk;

public class ExperimentReplacer {
    private final Provider<AnalyticsSdk> analyticsProvider;
    private final String origin;
    /**
     * Per-origin property limit reported by the SDK; null until getMaxProperties first asks for
     * it, then reused for the life of this object.
     */
    private Integer maxUserProperties;


    public ExperimentReplacer(Context context, Provider< AnalyticsSdk> firebase, String origin) {
        this.analyticsProvider = firebase;
        this.origin = origin;
        this.maxUserProperties = null;
    }

    private void setConditionalProperty(AnalyticsSdk.ConditionalUserProperty property) {
        analyticsProvider.get().setConditionalUserProperty(property);
    }

    /**
     * Treats the origin's current properties as a FIFO queue in the order the SDK returns them, so
     * the first one listed is the first evicted. Example with a limit of 3, existing A, B, C and
     * new D: the size is 3, so A is polled and cleared, then D is set and queued, leaving B, C, D.
     */
    private void addExperimentsWithLimit(List<ExperimentPayload> experiments) {
        Deque<AnalyticsSdk.ConditionalUserProperty> experimentsQueue =
                new ArrayDeque<>(getConditionalProperties());

        int maxProperties = getMaxProperties();
        for (ExperimentPayload exp : experiments) {
            // A loop rather than an if, so the queue is trimmed until there is room for one more
            // entry.
            while (experimentsQueue.size() >= maxProperties) {
                // Push out old experiments.
                AnalyticsSdk.ConditionalUserProperty exp1 = experimentsQueue.pollFirst();
                clearProperty(exp1.name);
            }

            AnalyticsSdk.ConditionalUserProperty userProperty = exp.toConditionalUserProperty(origin);
            setConditionalProperty(userProperty);
            // Queued as well, so later experiments in the same call count it toward the limit and
            // may evict it.
            experimentsQueue.offer(userProperty);
        }
    }

    private static List<ExperimentPayload> toExperimentPayloads(List<Map<String, String>> experimentMaps) {
        List<ExperimentPayload> result = new ArrayList<>();
        for (Map<String, String> map : experimentMaps) {
            ExperimentPayload payload = ExperimentPayload.fromMap(map);
            result.add(payload);
        }
        return result;
    }

    private ArrayList<ExperimentPayload> excludeNamed(List<ExperimentPayload> payloads,
                                                      Set<String> excludedExperiments) {
        ArrayList<ExperimentPayload> result = new ArrayList<>();
        for (ExperimentPayload payload : payloads) {
            if (!excludedExperiments.contains(payload.getExperimentId())) {
                result.add(payload);
            }
        }
        return result;
    }

    private ArrayList<AnalyticsSdk.ConditionalUserProperty> excludeNamedProperties(
            List<AnalyticsSdk.ConditionalUserProperty> userProperties,
            Set<String> excludedUserPropertyNames) {
        ArrayList<AnalyticsSdk.ConditionalUserProperty> result = new ArrayList<>();
        for (AnalyticsSdk.ConditionalUserProperty property : userProperties) {
            if (!excludedUserPropertyNames.contains(property.name)) {
                result.add(property);
            }
        }
        return result;
    }

    private List<AnalyticsSdk.ConditionalUserProperty> getConditionalProperties(){
        return  analyticsProvider.get().getConditionalUserProperties(this.origin,"");
    }
    private int getMaxProperties() {
        if (maxUserProperties == null) {
            maxUserProperties = analyticsProvider.get().getMaxUserProperties(
                    origin);
        }
        return maxUserProperties;
    }

    private void clearProperty(String propertyName) {
        analyticsProvider.get().clearConditionalUserProperty(propertyName, null, null);
    }


    private void clearProperties(Collection<AnalyticsSdk.ConditionalUserProperty> userProperties) {
        for (AnalyticsSdk.ConditionalUserProperty property : userProperties) {
            clearProperty(property.name);
        }
    }

    private void replaceExperiments(List<ExperimentPayload> newExperiments)
            throws AnalyticsSdkUnavailableException {
        // An empty list means no experiments should remain, so everything under the origin is
        // cleared and nothing is added.
        if (newExperiments.isEmpty()) {
            clearAllExperiments();
            return;
        }

        // Example: existing A and B, new B and C: A is cleared, C is added and B keeps its current
        // property unchanged.
        Set<String> newExperimentNames = new HashSet<>();
        for (ExperimentPayload exp : newExperiments) {
            newExperimentNames.add(exp.getExperimentId());

        }

        // Clearing runs before adding because addExperimentsWithLimit reads the properties again,
        // so the stale ones are already gone and do not count toward the limit.
        List<AnalyticsSdk.ConditionalUserProperty> existingExperiments =
                getConditionalProperties();
        Set<String> existingExperimentNames = new HashSet<>();
        for (AnalyticsSdk.ConditionalUserProperty existingProperty : existingExperiments) {
            existingExperimentNames.add(existingProperty.name);
        }

        // Clear the existing experiments that are not among the new ones.
        clearProperties(excludeNamedProperties(existingExperiments, newExperimentNames));

        // Add new experiments without going over the limit.
        addExperimentsWithLimit(excludeNamed(newExperiments, existingExperimentNames));
    }

    private void checkSdkAvailable() throws AnalyticsSdkUnavailableException {
        // Throws the checked exception when the provider yields null.
        if (analyticsProvider.get() == null) {
            throw new AnalyticsSdkUnavailableException("The Analytics SDK is not available. " +
                    "Please check that the Analytics SDK is included in your app dependencies.");
        }
    }


    public void clearAllExperiments() throws AnalyticsSdkUnavailableException {
        checkSdkAvailable();
        clearProperties(getConditionalProperties());
    }


    public void setExperiments(List<Map<String, String>> experiments)
            throws AnalyticsSdkUnavailableException {
        checkSdkAvailable();
        // Checked after the SDK, so an unavailable SDK is reported even when the list is null.
        if (experiments == null ) {
            throw new IllegalArgumentException(
                    "The replacementExperiments list is null.");
        }
        replaceExperiments(toExperimentPayloads(experiments));
    }
}
