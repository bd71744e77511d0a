/*
 * Runs one optimization screen for a category and level passed as intent extras. onCreate reads
 * the extras and builds an OptimizationViewModel seeded with battery-mode actions. It then fills
 * the header and starts a dots animation. After that, view-model LiveData drives the screen: the
 * progress percentage, the action list shown through an OptAdapter, a Wi-Fi toggle, and a
 * completion flag that closes the activity.
 */
package com.ib.pribeno.ui.optimization

import android.animation.ValueAnimator
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import adapter.OptAdapter
import com.ib.pribeno.R
import com.ib.pribeno.misc.utils.ui.OutlineTextView
import app.battery.BatteryMode
import app.battery.StatusColor as OptLevel
import app.battery.ScanCategory as OptMode
import javax.inject.Inject
import prefs.PrefsHelper
import resources.ViewIds
import app.util.SystemHelper
import app.optimization.viewmodel.OptimizationViewModel
import viewmodel.OptimizationViewModelFactory
import viewmodel.OptimizationViewModelProviderFactory

class OptActivity : BaseOptimizationActivity(R.layout.activity_optimization) {

    companion object {
        const val OPT_MODE = "OptMode"
        const val OPT_LEVEL = "OptLevel"

        /**
         * Returns resource ids as [icon drawable, title string, progress message string], which
         * populateView reads by index. Only the icon changes with level. For example, RAM with
         * ORANGE gives the orange rocket icon, booster_title and boosting.
         */
        private fun getIconResources(category: OptMode, level: OptLevel) = when (category) {
            OptMode.CPU -> when (level) {
                OptLevel.RED -> arrayListOf(R.drawable.ic_opt_fan_red, R.string.cpu_cooler, R.string.cooling)
                OptLevel.ORANGE -> arrayListOf(R.drawable.ic_opt_fan_orange, R.string.cpu_cooler, R.string.cooling)
                OptLevel.GREEN -> arrayListOf(R.drawable.ic_opt_fan_green, R.string.cpu_cooler, R.string.cooling)
            }

            OptMode.RAM -> when (level) {
                OptLevel.RED -> arrayListOf(R.drawable.ic_opt_rocket_red, R.string.booster_title, R.string.boosting)
                OptLevel.ORANGE -> arrayListOf(R.drawable.ic_opt_rocket_orange, R.string.booster_title, R.string.boosting)
                OptLevel.GREEN -> arrayListOf(R.drawable.ic_opt_rocket_green, R.string.booster_title, R.string.boosting)
            }

            OptMode.BATTERY -> when (level) {
                OptLevel.RED -> arrayListOf(R.drawable.ic_opt_battery_red, R.string.battery_load_index, R.string.optimizing)
                OptLevel.ORANGE -> arrayListOf(R.drawable.ic_opt_battery_orange, R.string.battery_load_index, R.string.optimizing)
                OptLevel.GREEN -> arrayListOf(R.drawable.ic_opt_battery_green, R.string.battery_load_index, R.string.optimizing)
            }

            OptMode.JUNK -> when (level) {
                OptLevel.RED -> arrayListOf(R.drawable.ic_opt_junk_red, R.string.trash_cleaner_title, R.string.cleaning)
                OptLevel.ORANGE -> arrayListOf(R.drawable.ic_opt_junk_orange, R.string.trash_cleaner_title, R.string.cleaning)
                OptLevel.GREEN -> arrayListOf(R.drawable.ic_opt_junk_green, R.string.trash_cleaner_title, R.string.cleaning)
            }
        }

        /**
         * Sets the outline colour for the progress percentage text, one colour per level.
         */
        private fun getLevelColor(level: OptLevel) = when (level) {
            OptLevel.RED -> R.color.colorNotOptimizedText
            OptLevel.ORANGE -> R.color.colorSemiOptimizedText
            OptLevel.GREEN -> R.color.colorOptimizedText
        }
    }

    /**
     * Kept so onPause can pause the dots animation and onResume resume it.
     */
    private var progressAnimator: ValueAnimator? = null

    private lateinit var optMode: OptMode
    private lateinit var optLevel: OptLevel

    @Inject
    lateinit var optimizationViewModelAssistedFactory: OptimizationViewModelFactory
    override lateinit var viewModel: OptimizationViewModel

    /**
     * Must run after optMode and optLevel are assigned, since it reads both and a lateinit read
     * before assignment throws.
     */
    private fun populateView() {
        val res = getIconResources(optMode, optLevel)

        findViewById<AppCompatImageView>(ViewIds.optIcon).setImageResource(res[0])
        findViewById<TextView>(ViewIds.optTitle).text = resources.getString(res[1])

        progressAnimator = SystemHelper.startDotsAnimation(findViewById(ViewIds.optMessage), getString(res[2]))
        progressAnimator?.start()

        findViewById<OutlineTextView>(ViewIds.optProgress).setOutlineColor(ContextCompat.getColor(this, getLevelColor(optLevel)))
    }

    /**
     * Called from onCreate after viewModel is assigned. Each observer is tied to this activity's
     * lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.completeData.observe(this) { if (it) finish() }

        viewModel.progressData.observe(this) { findViewById<OutlineTextView>(ViewIds.optProgress).text = "$it%" }

        viewModel.actionListData.observe(this) {
            (findViewById<RecyclerView>(ViewIds.optList).adapter as OptAdapter).submitList(it)
        }
        // Only a true value acts; false leaves Wi-Fi as it is.
        viewModel.toggleData.observe(this) { enabled ->
            if (enabled) SystemHelper.disableWiFi(this)
        }
    }

    /**
     * Not calling super keeps the screen open until completeData finishes it.
     */
    override fun onBackPressed() {
        // block back press
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so both lateinit fields are already set
        // during base-class setup. A missing OPT_MODE extra makes the cast to non-null OptMode
        // throw, while a missing OPT_LEVEL falls back to RED.
        optMode = intent.getSerializableExtra(OPT_MODE) as OptMode
        optLevel = if (intent.getSerializableExtra(OPT_LEVEL) != null) intent.getSerializableExtra(OPT_LEVEL) as OptLevel else OptLevel.RED
        super.onCreate(savedInstanceState)

        // With nothing saved, NORMAL is used. A saved name that is not a BatteryMode constant
        // makes valueOf throw IllegalArgumentException.
        val modeKey = PrefsHelper.savedMode() ?: BatteryMode.NORMAL.name
        val batteryMode = BatteryMode.valueOf(modeKey)
        // Only the BATTERY category gets preset actions; other categories pass an empty list.
        val defaultActions = if (optMode == OptMode.BATTERY) batteryMode.actions else emptyList()

        // The delegate is lazy. Reading it on the next line creates or retrieves the view model,
        // and the factory arguments apply only when it is first created.
        val optimizationViewModel: OptimizationViewModel by viewModels {
            OptimizationViewModelProviderFactory(optimizationViewModelAssistedFactory, optMode, defaultActions)
        }
        viewModel = optimizationViewModel

        // The adapter is set before observers are registered, so the first actionListData emission
        // has an adapter to receive it.
        findViewById<RecyclerView>(ViewIds.optList).apply {
            adapter = OptAdapter(viewModel.actionList)
            val animator = itemAnimator
            animator?.setRemoveDuration(200)
        }

        populateView()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // The animation is paused, not cancelled; onResume resumes it.
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // ValueAnimator.resume only acts on a paused animator, so the first onResume after
        // creation leaves the running animation alone.
        progressAnimator?.resume()
    }
}
