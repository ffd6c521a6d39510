/*
 * Starts the Inneractive SDK with an app key read from the manifest's application metadata, then
 * runs onInitialized from the SDK's completion callback. A missing package manager, metadata or
 * entry ends run quietly, and runCatching swallows thrown exceptions, so the caller gets no
 * failure signal.
 */
package tech.jalvalor.inneractive

import android.content.Context
import android.content.pm.PackageManager
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import tech.jalvalor.core_sdk.core.InitConfig

internal class InitCoroutine(
    private val context: Context,
    private val config: InitConfig,
    private val onInitialized: () -> Unit,
) {

    fun run() {
        runCatching {
            // runCatching is inline, so each ?: return leaves run itself.
            val packageManager = context.packageManager ?: return
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            ) ?: return

            val metaData = applicationInfo.metaData
            // "crackle_key" holds "~~~"-separated entries; this SSP's key follows "s6=".
            val crackleMetaString = metaData?.getString("crackle_key")
                ?.split("~~~")
                ?.firstOrNull { it.contains("s6=") }
                ?.substringAfter("s6=") ?: return

            // An entry of just "s6=" gives an empty key, which skips initialization.
            if (crackleMetaString.isNotEmpty()) {
                InneractiveAdManager.setMuteVideo(config.timeoutSeconds.toFloat() == 0F)
                InneractiveAdManager.initialize(
                    context,
                    crackleMetaString,
                ) {
                    onInitialized()
                }
            }
        }
    }
}
