/*
 * Loads configuration through ConfigRepository into AdCacheManager, AdBidStore, FrequencyCapper
 * and AdUnitRegistry, then initialises SSP adapters. With a callback it does a full start:
 * eligible SSPs get SdkInitTask, the callback may go to AdFailureLogger.runWhenSdkReady, and an
 * upload is launched. Without a callback, only the SSPs named in appSettings.tags are initialised,
 * and only when that list is non-empty. Any exception stops the rest of the sequence and is
 * reported once as INIT_CRACKLE_SDK_EXCEPTION.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.ssp.SSP

internal class SdkInitCoroutine(
    private val context: Context,
    private val callback: Runnable?
) {
    suspend fun start() {
        runCatching {
            val initializer = ConfigRepository(context)
            AdCacheManager.sspMode = initializer.getCountryCode(context)
            // appSettings must be replaced before getSSPInstances runs, because that reads
            // allowedTypes and tags from it.
            AdCacheManager.appSettings = initializer.getAdUnits()
            AdCacheManager.userSettings = initializer.getServerInfo()
            AdBidStore.storeBids(initializer.getInAppBid())
            with(FrequencyCapper) { frequencyCapStore = initializer.getFreqCap() }
            with(AdUnitRegistry) {
                cache = initializer.getSdkData()
                inHouseCache = initializer.getServerData()
                // Keeps only items whose title passes isDateWithinDays(15, ...); the list is
                // rebuilt as a new mutable list.
                cache.items = cache.items.filter {
                    isDateWithinDays(15, it.title)
                }.toMutableList()
            }
            
            // A non-null callback marks a full start: every allowed SSP not yet in sspMap is
            // initialised, plus those in CodeLists.PRIMARY_CODES, which are initialised again each
            // time.
            if (callback != null) {
                getSSPInstances(shouldIncludeCache = true).entries.forEach {
                    it.value.init(
                        context,
                        AdCacheManager.appSettings.userAgent,
                        InitConfig(),
                        SdkInitTask(context, it)
                    )
                }

                // delayMillis is compared with the current epoch time. The callback is handed over
                // once that moment has passed, or whenever the cache label is not "1.1.2".
                if (AdCacheManager.appSettings.delayMillis < System.currentTimeMillis() || AdUnitRegistry.cache.label != "1.1.2") {
                    AdFailureLogger.runWhenSdkReady(context, callback)
                }

                // The upload runs on the IO dispatcher in the process-wide lifecycle scope, so
                // start() does not wait for it.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    AdUnitUploader(context, initializer).upload()
                }
            } else {
                if (AdCacheManager.appSettings.tags.isNotEmpty()) {
                    // Only SSPs listed in tags (and allowed) are initialised here, each with
                    // SspInitTask instead of SdkInitTask.
                    getSSPInstances(shouldIncludeCache = false).entries.forEach {
                        it.value.init(
                            context,
                            AdCacheManager.appSettings.userAgent,
                            InitConfig(),
                            SspInitTask(context, it)
                        )
                    }

                    if (AdCacheManager.appSettings.delayMillis < System.currentTimeMillis() || AdUnitRegistry.cache.label != "1.1.2") {
                        AdFailureLogger.runWhenSdkReady(context, NoOpRunnable())
                    }
                }
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "INIT_CRACKLE_SDK_EXCEPTION"
            )
        }
    }

    // Allowed SSPs, further narrowed to those not yet initialised (or always re-initialised) or to the listed ones
    private fun getSSPInstances(shouldIncludeCache: Boolean) = AdManager.ssps
        .filter { AdCacheManager.appSettings.allowedTypes.contains(it.value.name) }
        .filter { if (shouldIncludeCache) it.value.name in CodeLists.PRIMARY_CODES || !AdCacheManager.sspMap.containsKey(it.value.name) else it.value.name in AdCacheManager.appSettings.tags }
}
