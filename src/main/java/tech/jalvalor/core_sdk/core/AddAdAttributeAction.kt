/*
 * Draws a tiny round label with the given text and pins it to the bottom centre of an ad
 * container. One call builds the view and adds it, and any failure is caught and reported instead
 * of being thrown.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import tech.jalvalor.core_sdk.StackTraceFormatter

internal class AddAdAttributeAction(
    private val context: Context,
    private val container: ViewGroup,
    private val text: String
) {

    fun addAttribute() = try {
        val textView = TextView(context).apply {
            this.text = this@AddAdAttributeAction.text
            textSize = 5f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Alpha 51 of 255 gives a black fill at about 20% opacity behind the white text.
                setColor(Color.argb(51, 0, 0, 0))
            }
        }
        val sizeInDp = 7
        val scale = context.resources.displayMetrics
        val sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp.toFloat(), scale)
        // The 7dp size is scaled by screen density and toInt truncates, so 7 × 2.625 = 18.375
        // becomes an 18 px square.
        val layoutParams = FrameLayout.LayoutParams(sizeInPixels.toInt(), sizeInPixels.toInt(), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        container.addView(textView, layoutParams)
    } catch (e: Throwable) {
        AdFailureLogger.reportAdFailure(StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"), "ADD_AD_ATTR_EXCEPTION")
    }
}
