/*
 * Fragment base that takes its host activity as a DataPasser when attached, empties its view cache
 * when the view is destroyed, and records an optimization flag before handing off to the
 * subclass's optimization routine.
 */
package app.pribeno.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DataPassingFragment extends Fragment {

    public Map<Integer, View> views = new LinkedHashMap<>();

    public DataPassingFragment(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("DEV_TAG","Called onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view hierarchy that was just destroyed, so they are
        // dropped here.
        clearViews();
    }

    public void clearViews() {
        views.clear();
    }

    protected final int getColor(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    public abstract void runOptimization();
    public final void startOptimization() {
        // This needs onAttach to have run first, because dataPasser stays null until then. The
        // flag is recorded before runOptimization, so the subclass runs with it already set.
        getDataPasser().putOption("OPTIMIZATION", true);

        runOptimization();
    }

    protected DataPasser dataPasser;

    protected final DataPasser getDataPasser() {
        return this.dataPasser;
    }

    protected final void setDataPasser(DataPasser dataPasser) {
        this.dataPasser = dataPasser;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host does not implement DataPasser, so every
        // host activity must implement it.
        setDataPasser((DataPasser) context);
    }
}
