package components;

import com.ib.pribeno.ui.analyze.AnalyzingProgressActivity;

/**
 * The activity component is cast to this to inject AnalyzingProgressActivity.
 */
public interface AnalyzeComponent {
    void inject(AnalyzingProgressActivity activity);
}
