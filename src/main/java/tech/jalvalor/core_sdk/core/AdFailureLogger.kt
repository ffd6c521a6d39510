package tech.jalvalor.core_sdk.core

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.CrackleSettings

/**
 * Reports are queued in a synchronized list so callers on any thread can add to it.
 */
internal object AdFailureLogger {
    val errorLogList = Collections.synchronizedList(mutableListOf<AdErrorReport>())

    /**
     * The function runs from the NetworkMonitor callback, not at once.
     */
    fun runWhenSdkReady(context: Context, function: Runnable) {
        NetworkMonitor(context) {
            function.run()
        }
    }

    /**
     * Logs an error report for ad loading or displaying failures.
     *
     * @param errorMessage A detailed error message describing the failure.
     * @param errorCode A short and precise error code.
     */
    fun reportAdFailure(
        errorMessage: String,
        type: String,
        errorCode: String = "",
        requestBody: String = "",
        requestHeaders: String = "",
        requestParams: String = "",
        requestEndpoint: String = ""
    ) {
        // Check if ad failure logging is enabled in app settings
        if (!AdCacheManager.appSettings.debug) return

        // Locking the list makes the add and the emptiness check one step against other callers.
        synchronized(errorLogList) {
            // Failures of the fail-log endpoint itself are not queued
            if (requestEndpoint != "${CrackleSettings.serverUrl}/logger/v1/saveAdFailLog") {
                // AdCacheManager.sessionKey.get() is read inside the lock, so a blocking read holds it.
                val packageName: String = AdCacheManager.sessionKey.get()

                // "true" or "false", depending on whether an app key is set
                val hasAppKey = (AdCacheManager.appSettings.delayMillis != 0L).toString()

                // The device id comes from the AdUnitRegistry singleton at report time.
                val deviceId = AdUnitRegistry.deviceId

                // Add error report to the log list
                errorLogList.add(
                    AdErrorReport(
                        errorMessage,
                        errorCode,
                        packageName,
                        "1.1.2",
                        type,
                        hasAppKey,
                        deviceId,
                        requestBody,
                        requestHeaders,
                        requestParams,
                        requestEndpoint
                    )
                )
            }

            // Only proceed if there are error reports to upload
            if (errorLogList.isEmpty()) return
        }

        // Launch a coroutine tied to the application process lifecycle using Dispatchers.IO
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // Attempt to upload the collected error logs
            AdFailLogUploader.upload()
        }
    }
}
