/*
 * Pings a click URL through ApiService and logs any failure with the URL in the bid id field.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService

internal suspend fun pingUrl(url: String) {
    try {
        ApiService.pingClickUrl(url)
    } catch (e: Throwable) {
        SdkManager.logError(url, e.toString(), "PING_URL_EXCEPTION")
    }
}
