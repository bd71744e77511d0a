/*
 * Supplies the main screen's five tab fragments to the pager in a fixed order. It reuses instances
 * the FragmentManager already holds, so restored pages keep their state.
 */
package app.pribeno.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.core.PreferencesManager;
import app.ui.battery.BatteryFragment;
import firsttab.FirstTabFragment;
import fourthtab.FourthTabFragment;
import kotlin.collections.CollectionsKt;
import thirdtab.ThirdTabFragment;
import ui.uninstaller.UninstallerFragment;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm, PreferencesManager sharPref) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fm, 1);
        // Pages the fragment manager restored (after a configuration change) are the ones shown,
        // so they replace the new ones of the same class.
        for (Fragment restored : fm.getFragments()) {
            // The fragments list is already filled here, because field initializers run right
            // after super() and before this loop.
            for (int i = 0; i < fragments.size(); i++) {
                // Matching uses the exact class. Restored fragments of any other class are
                // ignored.
                if (fragments.get(i).getClass() == restored.getClass()) fragments.set(i, (TabPage) restored);
            }
        }
    }

    /**
     * List order is tab order: position 0 is FirstTabFragment and position 4 is
     * UninstallerFragment. Each entry must also be a Fragment, because getItem casts it.
     */
    private final ArrayList<TabPage> fragments = CollectionsKt.arrayListOf(new TabPage[] { new FirstTabFragment(), new BatteryFragment(), new ThirdTabFragment(), new FourthTabFragment(), new UninstallerFragment() });

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)this.fragments.get(position);
    }

}
