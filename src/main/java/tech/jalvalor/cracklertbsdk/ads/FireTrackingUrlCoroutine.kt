/*
 * Sends one tracking URL through ValidateUrlTask on the IO dispatcher, skipping null or empty URLs
 * and ignoring any failure.
 */
package tech.jalvalor.cracklertbsdk.ads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.jalvalor.cracklertbsdk.vast.ValidateUrlTask

internal suspend fun fireTrackingUrl(trackingUrl: String?) {
    try {
        if (!trackingUrl.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                ValidateUrlTask(trackingUrl).run()
            }
        }
    } catch (_: Throwable) {
        // Safe execution - ignore errors
    }
}
