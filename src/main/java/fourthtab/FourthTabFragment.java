/*
 * Only passes the CPU cooler layout, the CPU scan category, the tab icon and the title to
 * ModeTabFragment.
 */
package fourthtab;

import app.battery.ScanCategory;
import app.pribeno.ui.ModeTabFragment;

import com.ib.pribeno.R;

/**
 * CPU cooler tab page.
 */
public final class FourthTabFragment extends ModeTabFragment {
  public FourthTabFragment() {
    super(R.layout.fragment_cpu_cooler, ScanCategory.CPU, R.drawable.ic_tab_cooler, R.string.cpu_cooler);
  }
}
