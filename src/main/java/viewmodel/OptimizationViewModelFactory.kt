package viewmodel

import app.battery.BatteryAction
import app.battery.ScanCategory
import app.optimization.viewmodel.OptimizationViewModel

/**
 * Assisted factory of [OptimizationViewModel]: the screen gives the mode and actions, the
 * component the rest.
 */
fun interface OptimizationViewModelFactory {
    fun create(optMode: ScanCategory, actions: List<BatteryAction>): OptimizationViewModel
}
