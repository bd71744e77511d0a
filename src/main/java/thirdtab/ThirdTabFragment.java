/*
 * Junk cleaner page: it passes its layout, ScanCategory.JUNK, tab icon and title string to
 * ModeTabFragment and adds nothing of its own.
 */
package thirdtab;

import app.battery.ScanCategory;
import app.pribeno.ui.ModeTabFragment;

import com.ib.pribeno.R;

/**
 * Junk cleaner tab page.
 */
public final class ThirdTabFragment extends ModeTabFragment {
  public ThirdTabFragment() {
    super(R.layout.fragment_junk_cleaner, ScanCategory.JUNK, R.drawable.ic_tab_cleaner, R.string.trash_cleaner_title);
  }
}
