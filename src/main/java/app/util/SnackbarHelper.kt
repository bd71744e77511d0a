/*
 * Builds a fading snackbar from a string resource and shows it centred at the bottom of the given
 * view, with a drawable resource at the text's start. The width, gravity and text view are
 * adjusted after creation but before show().
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.ib.pribeno.R

object SnackbarHelper {


    fun showSnackbar(view: View,context: Context,textString: Int, icon: Int) {
        // 600 is not one of the Snackbar LENGTH_ constants, so it is taken as a custom duration in
        // milliseconds.
        Snackbar.make(
            view,
            context.getString(textString), 600,
        ).apply {
            anchorView = view
            animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
        }.also { snackbar ->
            snackbar.view.layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

            snackbar.view.findViewById<TextView>(R.id.snackbar_text).apply {
                gravity = Gravity.CENTER
                // An icon of 0 means no drawable is drawn beside the text.
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                compoundDrawablePadding =
                    context.resources.getDimensionPixelOffset(R.dimen._5sdp)

            }
            snackbar.show()

        }

    }
}
