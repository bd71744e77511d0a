/*
 * Writes BatteryFragment's permission helper field, the step getPermissionManager depends on.
 */
package app.ui.battery;

import app.core.PermissionHelper;

public final class BatteryFragmentFieldInjector {
  public static void injectPermissionManager( BatteryFragment instance,
       PermissionHelper permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
