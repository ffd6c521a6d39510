/*
 * Fetches the app's ad-unit config on an IO coroutine in the process lifecycle scope. On success
 * it saves the response, notifies the SDK and initializes only the ad-unit entries that the new
 * config added. If the response has no data, or the request throws (the throw is reported first),
 * and appSettings.delayMillis is 0, it waits the backoff delay for this attempt. It then builds
 * the next attempt with attempt + 1 and wraps it in a NetworkMonitor. The Runnable is never run
 * here; it is only passed on to the next attempt.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.network.ApiClient

class RetryLaunchLambda(private val attempt: Int, private val context: Context, private val function: Runnable) : Function0<Unit> {
    override fun invoke() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.request("${CrackleSettings.serverUrl}/user-module/v4/getAppIdAdUnitsMap", "GET", mapOf("Content-Type" to "application/json", "Accept" to "application/json","Connection" to "close", "requestId" to "sdk_request"), mapOf("appId" to context.packageName.toString(), "country" to AdCacheManager.sspMode, "version" to "1.1.2"))
                val cachedResponseData = response.data as String?

                if (cachedResponseData != null) {
                    // This snapshot is taken before saveApiData so that the difference below
                    // compares the new entries against the settings that were in place before the
                    // save.
                    val initialFormats = AdCacheManager.appSettings.entries
                    ConfigRepository(context).saveApiData(cachedResponseData)
                    // Only the entries that the updated config added
                    val newFormats = AdCacheManager.appSettings.entries.minus(initialFormats.toSet())
                    CrackleSdk.onConfigUpdated()
                    CrackleSdk.initAdUnits(context, newFormats)
                } else {
                    // A retry is scheduled only while delayMillis is 0; any other value ends the
                    // chain after this attempt.
                    if (AdCacheManager.appSettings.delayMillis == 0L) {
                        val delayMs = AdCacheManager.backoffDelay(attempt)
                        delay(delayMs)
                        RetryLaunchLambda(attempt + 1, context, function)?.let { NetworkMonitor(context, it) }
                    }
                }
            } catch (e: Throwable) {
                val stacktrace = StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n")

                AdFailureLogger.reportAdFailure(stacktrace, "GET_API_EXCEPTION")

                if (AdCacheManager.appSettings.delayMillis == 0L) {
                    val delayMs = AdCacheManager.backoffDelay(attempt)
                    delay(delayMs)
                    RetryLaunchLambda(attempt + 1, context, function)?.let { NetworkMonitor(context, it) }
                }
            }
        }
    }
}
