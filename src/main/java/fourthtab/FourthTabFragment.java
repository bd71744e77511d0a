package fourthtab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.battery.ScanCategory;
import app.battery.StatusColor;
import app.pribeno.ui.DataPassingFragment;
import app.pribeno.ui.TabPage;

import com.ib.pribeno.R;
import com.ib.pribeno.ui.optimization.OptActivity;

import kotlin.jvm.internal.Intrinsics;

import resources.ViewIds;

/**
 * CPU cooler tab page. Its optimize button, or a notification through MainActivity, opens
 * OptActivity in the CPU mode.
 */
public final class FourthTabFragment extends DataPassingFragment implements TabPage {

  public FourthTabFragment() {
    super(R.layout.fragment_cpu_cooler);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ((Button) findViewCached(ViewIds.optimizeButton)).setOnClickListener(button -> startOptimization());
  }

  /**
   * The level is always RED: this tab has no measurement of its own.
   */
  @Override
  public void runOptimization() {
    Intent intent = new Intent(requireActivity(), OptActivity.class);
    intent.putExtra("OptMode", ScanCategory.CPU);
    intent.putExtra("OptLevel", StatusColor.RED);
    startActivity(intent);
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_tab_cooler;
  }

  @Override
  public int getTitle() {
    return R.string.cpu_cooler;
  }

  // Looks a view up in the fragment's view once and caches it by id; the base clears the cache
  // when the view is destroyed.
  public View findViewCached(int id) {
    View view = views.get(id);
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      if (view != null) {
        views.put(id, view);
      }
    }
    return view;
  }
}
