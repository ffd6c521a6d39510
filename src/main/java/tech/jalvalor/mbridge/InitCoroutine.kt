/*
 * Initialises the Mintegral SDK from the app id held in the manifest meta-data "crackle_key".
 * Without an s5 entry, nothing is initialised. After init it passes the do-not-track setting from
 * the GDPR consent, and a zero timeout turns on the shared mute flag.
 */
package tech.jalvalor.mbridge

import android.content.Context
import android.content.pm.PackageManager
import com.mbridge.msdk.out.MBridgeSDKFactory
import tech.jalvalor.core_sdk.core.InitConfig

internal class InitCoroutine(private val context: Context, private val initConfig: InitConfig) {
    operator fun invoke() = runCatching {
        // Missing package info, meta-data or key gives "", which leads to no app id and so no
        // init.
        val extras = context.packageManager?.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )?.metaData?.getString("crackle_key") ?: ""
        // crackle_key holds "~~~"-separated entries; the one tagged "s5=" carries this adapter's app id
        val appId = extras.split("~~~")
            .find { it.contains("s5=") }
            ?.substringAfter("s5=")
            ?: ""
        if (appId.isNotEmpty()) {
            val sdk = MBridgeSDKFactory.getMBridgeSDK()
            sdk.init(
                sdk.getMBConfigurationMap(appId, "YOUR_MBRIDGE_APP_KEY"),
                context,
                InitStatusListener()
            )
            // Do-not-track is set to the inverse of consent: consent true sets false, and a null
            // consent leaves it unset.
            initConfig.gdprConsent?.let { sdk.setDoNotTrackStatus(context, it.not()) }
            // Only a timeout of exactly zero sets the mute flag; other values leave it untouched.
            if (initConfig.timeoutSeconds.toFloat() == 0f) {
                Constants.shouldMuteAd.set(true)
            }
        }
    }
}
