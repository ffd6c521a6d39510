/*
 * Starts LevelPlay only when the crackle_key metadata in the app manifest holds an s2= entry. It
 * sets consent and an impression listener first and calls onReady once init succeeds; any thrown
 * error is swallowed.
 */
package tech.jalvalor.s2

import android.content.Context
import android.content.pm.PackageManager

import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest

import tech.jalvalor.core_sdk.core.InitConfig

internal suspend fun initLevelPlay(context: Context, config: InitConfig, onReady: () -> Unit) {
    try {
        val appInfo = context.packageManager?.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )

        val crackleKey = appInfo?.metaData?.getString("crackle_key") ?: ""

        // The key is split on ~~~, and the first piece containing s2= supplies the text after it,
        // so a~~~s2=xyz gives xyz.
        val ids = crackleKey.split("~~~")
        val s2ID = ids.find { it.contains("s2=") }?.substringAfter("s2=") ?: ""

        if (s2ID.isNotEmpty()) {
            config.gdprConsent?.let {
                IronSource.setConsent(it)
            }
            IronSource.addImpressionDataListener(::onImpressionData)
            val initRequest = LevelPlayInitRequest.Builder(s2ID)
                .withLegacyAdFormats(listOf(LevelPlay.AdFormat.NATIVE_AD))
                .build()

            LevelPlay.init(context, initRequest, SdkInitListener(onReady))
        }
    } catch (_: Throwable) {}
}
