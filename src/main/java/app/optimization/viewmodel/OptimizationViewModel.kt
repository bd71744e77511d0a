/*
 * Drives a timed optimization screen. At construction it builds a short item list for the chosen
 * scan category, and a coroutine advances progress from 0 to 100, removing one item at evenly
 * spaced steps and posting each change through LiveData. After the run it hands any loaded
 * interstitial ad to the base class, waits on the base class's loading and finished flags, then
 * runs the category's clean-up call and posts completion.
 */
package app.optimization.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import base.BaseInterstitialViewModel
import battery.BatteryOptimizer
import cleaner.CpuScanner
import cleaner.MemoryCleaner
import com.ib.pribeno.R
import app.core.BluetoothController
import app.core.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.battery.AppModel
import app.battery.BatteryAction
import app.battery.ScanCategory
import app.battery.ToggleState
import receivers.BatteryStatusReceiver
import app.util.SystemHelper

@SuppressLint("StaticFieldLeak")
class OptimizationViewModel(
    private val appContext: Context,
    private val optMode: ScanCategory,
    private val actions: List<BatteryAction>,
    adRequest: AdRequest,
    sharPref: PreferencesManager
) : BaseInterstitialViewModel(appContext, adRequest, sharPref) {

    val actionListData = MutableLiveData<List<AppModel>>()
    var completeData = MutableLiveData<Boolean>()
        private set
    /**
     * Built once from optMode; startProgress removes items from its front until it is empty.
     */
    var actionList = buildActions(optMode)
        private set
    var bluetoothManager = BluetoothController(appContext)

    /** --------------------- AdMob start --------------------- */
    override fun getAdUnitId(): String = when (optMode) {
            ScanCategory.RAM -> "YOUR_RAM_AD_UNIT_ID"
            ScanCategory.BATTERY -> "YOUR_BATTERY_AD_UNIT_ID"
            ScanCategory.JUNK -> "YOUR_JUNK_AD_UNIT_ID"
            ScanCategory.CPU -> "YOUR_CPU_AD_UNIT_ID"
        }
    /** --------------------- AdMob end --------------------- */

    private fun buildActions(category: ScanCategory): MutableList<AppModel> {
        val actionsList = when (category) {
            ScanCategory.BATTERY -> {
                if (actions.isNotEmpty()) {
                    Log.d("TEG", "$this")
                    val listActions = mutableListOf<String>()
                    actions.map { appContext.resources.getString(it.labelRes) }.toList() as MutableList<String>
                } else {
                    mutableListOf()
                }
            }

            ScanCategory.RAM -> appContext.resources.getStringArray(R.array.boost_actions).toList()

            ScanCategory.JUNK -> {
                val apps = appContext.packageManager.getInstalledApplications(0)
                val paths = apps.map { it.sourceDir }
                paths.take(17).toMutableList()
            }

            ScanCategory.CPU -> return CpuScanner.scan(appContext).toMutableList()
        }
        return createActionItems(actionsList, null)
    }

    /**
     * Pairs each label with the icon at the same index when icons are given, so iconList must be
     * at least as long as actionsList.
     */
    private fun createActionItems(
        actionsList: List<String>,
        iconList: List<Drawable>?
    ): MutableList<AppModel> {
        val items = mutableListOf<AppModel>()
        if (iconList == null) {
            actionsList.forEach {
                items.add(AppModel(it, null))
            }
        } else {
            for (i in actionsList.indices) {
                items.add(AppModel(actionsList[i], iconList[i]))
            }
        }
        // subList(0, 7) throws when there are fewer than seven items, so the catch returns the
        // whole list; for example, 17 junk paths become 7 items and 3 labels stay 3.
        return try {
            items.subList(0, 7)
        } catch (e: Exception) {
            items
        }
    }

    /**
     * WIFI only posts true to toggleData for an observer to act on; the other actions are applied
     * directly.
     */
    private fun optimizeBattery() {
        viewModelScope.launch {
            if (actions.isNotEmpty()) {
                actions.indices.forEach { index ->
                    try {
                        when (actions[index]) {
                            BatteryAction.WIFI -> {
                                toggleData.postValue(true)
                            }
                            BatteryAction.Bluetooth -> SystemHelper.turnOffBluetooth(bluetoothManager)
                            BatteryAction.BackgroundProcess -> BatteryOptimizer.stopBackgroundProcess()
                            BatteryAction.NetworkOverload -> BatteryOptimizer.limitNetworkOverload()
                            else -> {}
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun runOptimizeAction(category: ScanCategory) {
        when (category) {
            ScanCategory.RAM -> MemoryCleaner.cleanRam()
            ScanCategory.BATTERY -> {
                MemoryCleaner.setReason("EXTRA")
                MemoryCleaner.cleanUp()
                BatteryStatusReceiver.getInstance().release()
            }
            ScanCategory.JUNK -> MemoryCleaner.cleanJunk()
            ScanCategory.CPU -> MemoryCleaner.cleanCpu()
            else -> {}
        }
    }

    /**
     * Only BATTERY does work before the progress run.
     */
    private fun prepareOptimization() {
        when (optMode) {
            ScanCategory.BATTERY -> {
                optimizeBattery()
            }
            ScanCategory.RAM -> {
            }
            ScanCategory.JUNK -> {
            }
            ScanCategory.CPU -> {
            }
        }
    }

    val progressData = MutableLiveData(0)

    val toggleData = MutableLiveData(false)

    /**
     * Runs after progressData and toggleData exist, because property initializers and init blocks
     * execute in declaration order.
     */
    init {
        startProgress()
        loadInterstitialAd()
    }

    fun startProgress() {
        viewModelScope.launch(Dispatchers.Default) {
            prepareOptimization()
            val progressMap = hashMapOf<Int, ToggleState>()
            for (i in 0..100) {
                progressMap[i] = ToggleState()
            }
            // Marks evenly spaced steps for removal. With 4 items onePart is 25, marking 25, 50,
            // 75 and 100; with 7 items it is 14, marking 14 through 98. An empty list falls back
            // to 100.
            val onePart =
                if (actionList.size > 0) 100 / actionList.size else 100 / 1 // there is no zero allowed!!!!
            var step = onePart
            for (i in actionList) {
                progressMap[step]?.let {
                    it.isEnabled = true
                }
                step += onePart
            }
            var delayTime = 70L
            // Each entry gives one progress tick every delayTime ms, and each marked entry removes
            // one item.
            progressMap.toList().map { it.second }.forEachIndexed { index, value ->
                progressData.postValue(index)
                if (value.isEnabled) {
                    actionList.removeAt(0)
                    actionListData.postValue(actionList.toList())
                }
                delay(delayTime)

                // At position 39, ticks slow to one second while the ad is still loading; a failed
                // load sets them back to 70 ms on the next tick.
                if (index == 39) { // 39 -> set delay in 1 sec
                    if (isLoading) delayTime = 1000L // just wait a second
                }
                if (loadFailed == true) delayTime = 70L
            }

            currentAd?.let { adUnit ->
                mutableAdLiveData.postValue(adUnit)
            }

            // Polls every 100 ms, so the clean-up and the completion signal wait until loading is
            // over and isFinished is set.
            while (true) {
                if (!isLoading && isFinished) {
                    runOptimizeAction(optMode)
                    completeData.postValue(true)
                    break
                } else {
                    delay(100L)
                }
            }
        }
    }

}
