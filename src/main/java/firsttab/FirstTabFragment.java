/*
 * Only passes the booster layout, the RAM scan category, the tab icon and the title to
 * ModeTabFragment.
 */
package firsttab;

import app.battery.ScanCategory;
import app.pribeno.ui.ModeTabFragment;

import com.ib.pribeno.R;

/**
 * RAM booster tab page.
 */
public final class FirstTabFragment extends ModeTabFragment {
  public FirstTabFragment() {
    super(R.layout.fragment_booster, ScanCategory.RAM, R.drawable.ic_tab_booster, R.string.booster_title);
  }
}
