/*
 * Runs on the process lifecycle scope with the IO dispatcher. It decides whether a server config
 * request is due, then posts the bundle, sspMode and non-zero in-house counters as JSON to the
 * getServerConfig endpoint. On a string response it subtracts the reported counters from the
 * in-house cache and refreshes ConfigRepository. The force and ignoreCap flags relax the time
 * checks on userSettings.createdAt and updatedAt. Every exception inside the coroutine is reported
 * as IN_HOUSE_API_EXCEPTION instead of propagating.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.network.ApiClient
import tech.jalvalor.core_sdk.network.DataState

internal class ServerConfigLauncher(
    private val context: Context,
    private val force: Boolean,
    private val ignoreCap: Boolean
) : () -> Unit {
    override fun invoke() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // configDue requires both force and a createdAt that is not in the future; it is
                // also sent as the "true" or "false" path segment of the URL.
                val configDue = AdCacheManager.userSettings.createdAt <= System.currentTimeMillis() && force
                // statsDue is 0 only when updatedAt lies in the future and ignoreCap is false.
                // With force false, updatedAt an hour ahead and ignoreCap false, the request is
                // skipped.
                val statsDue = if (AdCacheManager.userSettings.updatedAt > System.currentTimeMillis() && !ignoreCap) 0 else 1

                if (!(configDue || statsDue != 0)) {
                    return@launch
                }

                // Hämta data
                val shownCounts = AdUnitRegistry.inHouseCache.a
                    .filter { it.retryCount != 0 || it.maxSize != 0 }
                    .map { ShownCount(name = it.name, retryLimit = it.retryCount, showLimit = it.maxSize) }

                // shownCounts is a snapshot, taken before the request, of entries with a non-zero
                // retryCount or maxSize.
                val sdkConfig = SdkConfig(
                    bundle = context.packageName.toString(),
                    sdkKey = AdCacheManager.sspMode,
                    sdkVersion = "1.1.2",
                    shownCountData = shownCounts
                )

                // Bygg anrop
                val headers = mapOf(
                    "Content-Type" to "application/json",
                    "Accept" to "application/json",
                    "Connection" to "close",
                    "requestId" to "sdk_request"
                )
                // The body is encoded to a JSON string with ConfigRepository.json and then parsed
                // into a JSONObject for ApiClient.
                val body = ConfigRepository.json.encodeToString(SdkConfig.serializer(), sdkConfig)
                val response = ApiClient.request(
                    url = "${CrackleSettings.serverUrl}/user-module/getServerConfig/$configDue",
                    method = "POST",
                    headers = headers,
                    body = JSONObject(body)
                )

                // Hantera svar
                val data = (response as DataState<*>).data
                // A null data value ends the run with no counters changed and no repository
                // update; non-String data throws and is reported.
                val config = data as String? ?: return@launch

                // Uppdatera cache värden
                val shownByName = shownCounts.associateBy { it.name }
                // Subtracting the snapshot rather than zeroing keeps increments made while the
                // request was in flight: a retryCount of 5 sent that has grown to 7 ends at 2.
                for (item in AdUnitRegistry.inHouseCache.a) {
                    // With duplicate names, associateBy keeps the last snapshot entry, and every
                    // item with that name is reduced by its values.
                    val shownC = shownByName[item.name] ?: continue
                    item.retryCount = item.retryCount.minus(shownC.retryLimit)
                    item.maxSize = item.maxSize.minus(shownC.showLimit)
                }

                // Slutlig bearbetning
                val repository = ConfigRepository(context)
                // updateValues runs on every string response, even when the config itself is not
                // saved.
                repository.updateValues()

                // A response of "[]" or of zero length is not saved.
                if (config != "[]" && config.length != 0) {
                    repository.saveInHouseApi(config)
                }

            } catch (e: Throwable) {
                AdFailureLogger.reportAdFailure(
                    errorMessage = e.firstStackTraceLines(10).joinToString("\n"),
                    type = "IN_HOUSE_API_EXCEPTION"
                )
            }
        }
    }
}
