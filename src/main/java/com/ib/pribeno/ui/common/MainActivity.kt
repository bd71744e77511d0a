/*
 * MainActivity hosts a tabbed ViewPager fed by MainPagerAdapter, keeps the title text and hint
 * button in step with the selected page, and can jump to a page and start its optimization from a
 * notification extra. onCreate wires the LiveData observers, builds the pager, then handles the
 * launching intent only on first creation. putOption records a flag that onResume consumes once to
 * show the rating dialog. The add/remove receiver is unregistered in onCreate, and the package
 * receiver is registered in onDestroy.
 */
package com.ib.pribeno.ui.common

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.battery.ScanCategory
import app.ui.battery.BatteryFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ib.pribeno.R
import com.ib.pribeno.ui.donate.DonateActivity
import app.core.PreferencesManager
import app.core.ReceiverManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.pribeno.ui.DataPasser
import app.pribeno.ui.DataPassingFragment
import app.pribeno.ui.MainPagerAdapter
import app.pribeno.ui.TabPage
import rating.RatingManager
import resources.ViewIds

@AndroidEntryPoint
class MainActivity : HiltBaseActivity(R.layout.main_activity), DataPasser {

    @Inject
    override lateinit var sharPref: PreferencesManager

    @Inject
    lateinit var ratingManager: RatingManager

    @Inject
    lateinit var broadcastReceiverManager: ReceiverManager

    /**
     * viewModels() scopes the ViewModel to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: MainViewModel by viewModels()
    lateinit var adapter: MainPagerAdapter
    /**
     * Set by putOption and cleared in onResume.
     */
    private var pendingOptimization = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * These live in the companion, so every MainActivity instance in the process shares them. Each
     * observer is tied to the observing activity's lifecycle and is removed on destroy.
     */
    companion object {
        private val tabVisibilityLive = MutableLiveData<Boolean?>()
        private val scrollVisibilityLive = MutableLiveData<Boolean?>()
        private var selectedFragmentClass: MutableLiveData<Class<*>?> = MutableLiveData<Class<*>?>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics

        // Not guarded by savedInstanceState, so this launches again on every onCreate, including
        // after recreation.
        viewModel.initPostBack()

        ratingManager.onAppLaunch()
        // Any exception from unregistering is printed and swallowed, so startup continues.
        try {
            broadcastReceiverManager.unregisterAddRemoveReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Values must be true or false; a null value throws on the !! check.
        tabVisibilityLive.observe(this) { visible ->
            if (visible!!) {
                findViewById<TabLayout>(ViewIds.tabLayout).setVisibility(View.VISIBLE)
                // endFakeDrag throws when no fake drag is in progress, for example when the tabs
                // are shown before ever being hidden, so that exception is ignored.
                try {
                    findViewById<ViewPager>(ViewIds.viewPager).endFakeDrag()
                } catch (ignored: Exception) {
                }
            } else {
                // Hiding the tabs also puts the pager into fake-drag mode; the true branch ends
                // that mode.
                findViewById<TabLayout>(ViewIds.tabLayout).setVisibility(View.INVISIBLE)
                findViewById<ViewPager>(ViewIds.viewPager).beginFakeDrag()
            }
        }
        // Unlike tabVisibilityLive, this only toggles visibility and leaves the pager's drag state
        // alone.
        scrollVisibilityLive.observe(this) { visible ->
            findViewById<TabLayout>(ViewIds.tabLayout).setVisibility(if (visible!!) View.VISIBLE else View.INVISIBLE)
        }
        // A TextView must be selected for a marquee ellipsize to scroll, if the layout sets one.
        findViewById<TextView>(ViewIds.titleText).setSelected(true)

        setupViewPager()

        Log.d("DEV_TAG","Called processingIntent from onCreate()")

        // A recreated screen (configuration change, restored process) has handled its intent.
        if (savedInstanceState == null) processIntent(intent)


    }

    private fun setupViewPager() {
        findViewById<AppCompatImageView>(ViewIds.donateButton).setOnClickListener { v: View ->
            startActivity(
                Intent(
                    this,
                    DonateActivity::class.java
                )
            )
        }

        adapter = MainPagerAdapter(supportFragmentManager, sharPref)
        findViewById<ViewPager>(ViewIds.viewPager).setAdapter(adapter)
        // Keeps up to five pages on each side of the current one attached, so their fragments are
        // not destroyed when swiping.
        findViewById<ViewPager>(ViewIds.viewPager).setOffscreenPageLimit(5)
        findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The hint button is shown and bound to showHint only for BatteryFragment. Other pages
            // hide it and then update the title.
            override fun onPageSelected(position: Int) {
                val tabPage = adapter.getItem(position) as TabPage
                if (tabPage is BatteryFragment) {
                    findViewById<AppCompatImageView>(ViewIds.hintButton).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(ViewIds.hintButton).setOnClickListener(
                        tabPage::showHint
                    )
                } else {
                    if (findViewById<AppCompatImageView>(ViewIds.hintButton).getVisibility() == View.VISIBLE) findViewById<AppCompatImageView>(
                        ViewIds.hintButton
                    ).setVisibility(View.INVISIBLE)
                }
                setTitleResource(tabPage.title)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // setupWithViewPager builds one tab per adapter page. The loop then sets icons, and the
        // bound check skips any tab beyond the adapter's count.
        findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager))

        for (i in 0 until findViewById<TabLayout>(ViewIds.tabLayout).getTabCount()) {
            if (i < adapter.getCount()) {
                val tab = findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(i)
                if (tab != null) tab.setIcon((adapter.getItem(i) as TabPage).iconResId)
            }
        }

        // onPageSelected does not fire for the initial page, so page 0's title is set here.
        setTitleResource(((adapter.getItem(0) as TabPage).title))
        // The first page whose class equals the posted class is selected, and no match falls back
        // to index 0. Example: with pages of classes A, B and C, posting C selects index 2.
        selectedFragmentClass.observe(this) { selectedFragment ->
            if (selectedFragment == null) return@observe
            var index = 0
            for (i in 0 until adapter.getCount()) {
                if (adapter.getItem(i).javaClass == selectedFragment) {
                    index = i
                    break
                }
            }
            findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(index)
        }
    }

    private fun processIntent(intent: Intent){
        // The extra must be a ScanCategory; any other Serializable throws ClassCastException on
        // the cast below.
        val action: Serializable? = intent.getSerializableExtra("ACTION_NOTIFICATION_KEY")
        Log.d("DEV_TAG","Called processingIntent")
        if (action != null) {
            val actionValue = action as ScanCategory
            Log.d("DEV_TAG","Action value: $actionValue")
            // Each category maps to a fixed page index, so these numbers must match the adapter's
            // page order.
            when(actionValue){
                ScanCategory.RAM -> {setFragmentAndStartOptimize(0)}
                ScanCategory.BATTERY -> {setFragmentAndStartOptimize(1)}
                ScanCategory.JUNK -> {setFragmentAndStartOptimize(2)}
                ScanCategory.CPU -> {setFragmentAndStartOptimize(3)}
            }

        }
    }

    /**
     * Switches to the page, then checks every 200 ms until isAdded is true and starts the
     * optimization exactly once. The loop stops early only when lifecycleScope is cancelled on
     * destroy.
     */
    private fun setFragmentAndStartOptimize(fragmentCount: Int){
        // The page is selected before polling begins. Example: if the fragment becomes added at
        // 450 ms, the checks at 0, 200 and 400 ms fail, and the one at 600 ms starts it.
        findViewById<ViewPager>(ViewIds.viewPager).currentItem = fragmentCount
        val fragment = adapter.getItem(fragmentCount)
        Log.d("DEV_TAG","Called setFragmentAndStartOptimize")
        if(fragment is DataPassingFragment){
            // Poll until the fragment is added, then start the optimization once
            lifecycleScope.launch {
                var isOptimized = false
                while(!isOptimized){
                    if(fragment.isAdded) {
                        fragment.startOptimization()
                        isOptimized = true
                    }else Log.d("DEV_TAG","Fragment is not added")

                    // The delay also runs after a successful start, so the coroutine ends about
                    // 200 ms later.
                    delay(200)
                }
            }
        }


    }


    private fun setTitleResource(resId: Int) {
        findViewById<TextView>(ViewIds.titleText).setText(getString(resId))
    }


    /**
     * Only the OPTIMIZATION key is used. A value of false or null clears the pending flag.
     */
    override fun putOption(data: String, value: Boolean?) {
        Log.d("TAG_DEV", "Got data: " + data + ", " + value)
        if ("OPTIMIZATION" == data) {
            pendingOptimization = value == true
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This registration in onDestroy pairs with the unregister call in onCreate.
        broadcastReceiverManager.registerPackageReceiver()
    }

    override fun onResume() {
        super.onResume()
        if (pendingOptimization) {
            // The flag is cleared before the dialog is shown, so each putOption(true) produces at
            // most one dialog.
            pendingOptimization = false
            ratingManager.showRatingDialog(this)
        }
    }

    @SuppressLint("LongLogTag")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
