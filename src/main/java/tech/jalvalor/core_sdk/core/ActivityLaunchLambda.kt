/*
 * Refreshes stored configuration values for the given activity through ConfigRepository.
 */
package tech.jalvalor.core_sdk.core

import android.app.Activity

internal class ActivityLaunchLambda(private val activity: Activity) {

	suspend fun run() {
		ConfigRepository(activity).updateValues()
	}
}
