package app.experiments;

/**
 * Thrown by ExperimentReplacer when no analytics SDK is there to hold the experiments.
 */
public class AnalyticsSdkUnavailableException extends Exception {

    public AnalyticsSdkUnavailableException(String message) {
        super(message);
    }
}
