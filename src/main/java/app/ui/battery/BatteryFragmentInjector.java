/*
 * Component type that BaseHiltFragment.inject casts to for injecting BatteryFragment.
 */
package app.ui.battery;

public interface BatteryFragmentInjector {
  void inject(BatteryFragment fragment);
}
