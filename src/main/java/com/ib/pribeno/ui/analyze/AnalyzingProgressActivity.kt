/*
 * Shows an analyzing screen for a few seconds and then opens MainActivity. onCreate fades the root
 * background from the red gradient to the green one over 7000 ms. It also starts a dots animator
 * on the analyzing text, which onDestroy cancels. Each onCreateView call launches a lifecycleScope
 * coroutine that waits 5000 ms and then calls goToMain, where the isFinishing check stops the
 * later calls.
 */
package com.ib.pribeno.ui.analyze

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ib.pribeno.R
import com.ib.pribeno.ui.common.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ViewIds
import app.util.SystemHelper

class AnalyzingProgressActivity :
    BaseAnalyzeActivity(R.layout.activity_analyzing_progress) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var animator: ValueAnimator? = null

    private fun startBackgroundTransition(fromRes: Int, toRes: Int) {
        val drawables = arrayOf(
            AppCompatResources.getDrawable(this, fromRes),
            AppCompatResources.getDrawable(this, toRes)
        )

        val transition = TransitionDrawable(drawables)

        (findCachedView(ViewIds.rootLayout) as ConstraintLayout).background = transition
        // TransitionDrawable first shows the first drawable, then cross-fades to the second over
        // the given number of milliseconds.
        transition.startTransition(7000)
    }

    private fun goToMain() {
        // onCreateView runs once per inflated view, so several waits end here: the first one wins.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // Looks up a view by id once and keeps it in the cache for later calls.
    fun findCachedView(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            // A miss is not cached, so the lookup repeats on each call until the view exists.
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBackgroundTransition(R.drawable.bg_gradient_red, R.drawable.bg_gradient_green)
        animator = SystemHelper.startDotsAnimation(
            findCachedView(ViewIds.analyzingText) as AppCompatTextView,
            getString(R.string.analyzing)
        )
        // The animator is kept in a field so that onDestroy can cancel it.
        animator?.start()
    }

    override fun onDestroy() {
        animator?.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // lifecycleScope is cancelled when the activity is destroyed, so a pending wait does not
        // call goToMain afterwards.
        lifecycleScope.launch {
            delay(5000)
            goToMain()
        }
        return super.onCreateView(parent, name, context, attrs)

    }

    private val TAG = AnalyzingProgressActivity::class.simpleName

}
