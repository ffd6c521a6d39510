/*
 * Starts the Vungle SDK with an app id read from the app's manifest meta-data, handing
 * onInitialized to VungleInitListener.
 */
package adapter.vungle

import android.content.Context
import android.content.pm.PackageManager
import com.vungle.ads.VungleAds

internal class InitTask(
    private val context: Context,
    private val onInitialized: () -> Unit
) {
    fun run() {
        try {
            val app = context.packageManager?.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            // "crackle_key" holds "~~~"-separated entries; the one marked "s11=" carries the app id used for init
            val raw = app?.metaData?.getString("crackle_key") ?: ""
            // The first entry containing "s11=" wins and everything after that marker is kept:
            // "x=1~~~s11=abc" gives "abc".
            val appId = raw.split("~~~").find { it.contains("s11=") }?.substringAfter("s11=") ?: ""

            // With no id, init is skipped and onInitialized never runs.
            if (appId.isNotEmpty()) {
                VungleAds.init(context, appId, VungleInitListener(onInitialized))
            }
        } catch (_: Throwable) {
        }
    }
}
