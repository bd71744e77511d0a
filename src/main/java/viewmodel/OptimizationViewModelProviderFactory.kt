/*
 * Keeps the mode and actions and passes them to the assisted factory each time the provider asks
 * for a view model. modelClass is not checked, so the result is cast to whatever type was
 * requested.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.battery.BatteryAction
import app.battery.ScanCategory

/**
 * Lets viewModels() build the optimization view model through its assisted factory.
 */
class OptimizationViewModelProviderFactory(
    private val assistedFactory: OptimizationViewModelFactory,
    private val optMode: ScanCategory,
    private val actions: List<BatteryAction>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(optMode, actions) as T
}
