/*
 * Removes the first TextView among a container's direct children, and reports any failure through
 * AdFailureLogger with the first ten stack trace lines instead of throwing.
 */
package tech.jalvalor.core_sdk.core

import android.view.ViewGroup
import android.widget.TextView
import tech.jalvalor.core_sdk.StackTraceFormatter

class RemoveTextViewLambda(private val container: ViewGroup) {

	fun run() {
		try {
			// Removes only the first TextView child (the ad attribution label)
			for (i in 0 until container.childCount) {
				val child = container.getChildAt(i)
				if (child is TextView) {
					container.removeView(child)
					// Stopping here avoids reading children at indices that shifted after the
					// removal.
					break
				}
			}
		} catch (t: Throwable) {
			AdFailureLogger.reportAdFailure(
				StackTraceFormatter.firstStackTraceLines(t, 10).joinToString("\n"),
				"REMOVE_AD_ATTR_EXCEPTION"
			)
		}
	}
}
