/*
 * Shows a storage summary screen that counts up to figures read from StorageStats. onCreate reads
 * the used percentage and the available bytes once and passes them to startAnimations. That method
 * runs three 3000 ms animators in parallel. Each update listener writes the current value into a
 * text or progress view through findCachedView. Tapping the start image opens
 * AnalyzingProgressActivity.
 */
package com.ib.pribeno.ui.analyze

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ib.pribeno.R
import app.core.StorageStats
import resources.ViewIds
import app.pribeno.ui.CloseableActivity
import app.util.SystemHelper
import kotlin.math.roundToInt

class AnalyzeActivity : CloseableActivity(R.layout.activity_analyze) {

    private val stats = StorageStats()

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun openProgressScreen(view: View) {
        startActivity(Intent(this, AnalyzingProgressActivity::class.java))
        // Finishing closes this activity, so going back from the progress screen does not return
        // here.
        finish()
    }

    private fun startAnimations(percent: Float, freeBytes: Long) {

        // This counts up to the free share, not the used one. With percent 62.4 it ends at 37.6,
        // which updateTotalProgress rounds to 38 for both the text and the bar.
        val totalAnim = ValueAnimator.ofFloat(
            0f,
            100f - percent
        ).apply {
            duration = 3000L
            addUpdateListener {
                updateTotalProgress(it)
            }
        }
        totalAnim.start()


        val animRedBar = ValueAnimator.ofFloat(
            0f,
            percent
        ).apply {
            duration = 3000L
            addUpdateListener {
                updateBarProgress(it)
            }
        }
        animRedBar.start()

        val gbValueAnim = ValueAnimator.ofFloat(
            0f,
            SystemHelper.scaleBytes(freeBytes)
        ).apply {
            duration = 3000L
            addUpdateListener {
                updateSizeText(it)
            }
        }
        gbValueAnim.start()

    }

    private fun updateTotalProgress(it: ValueAnimator) {
        (findCachedView(ViewIds.totalPercentText) as TextView).text =
            "${(it.animatedValue as Float).roundToInt()} %"
        (findCachedView(ViewIds.totalProgressBar) as ProgressBar).progress =
            (it.animatedValue as Float).roundToInt()


    }

    private fun updateBarProgress(it: ValueAnimator) {
        (findCachedView(ViewIds.usedProgressBar) as ProgressBar).progress =
            (it.animatedValue as Float).roundToInt()
    }

    private fun updateSizeText(it: ValueAnimator) {
        (findCachedView(ViewIds.sizeText) as TextView).text =
            "${"%.2f".format(it.animatedValue as Float)} Gb"

    }

    // Looks up a view by id once and keeps it in the cache for later calls.
    fun findCachedView(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            // Only views that are found are stored. An id missing from the layout is looked up
            // again on every call and returns null, and the callers' non-null casts then throw.
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analyze)

        val progress = findCachedView(ViewIds.startButton) as ImageView
        progress.setOnClickListener { openProgressScreen(it) }

        val percent = stats.getUsedPercent()
        val freeBytes = stats.getAvailableBytes()
        startAnimations(percent, freeBytes)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
