/*
 * Reads an app key from the application's manifest metadata and, only when one is found, starts
 * the IronSource SDK for banner, interstitial and rewarded-video units. Before init it registers a
 * LifecycleManager, installs a rewarded-video manual listener whose callbacks all do nothing,
 * passes any GDPR consent, and adds an impression listener that drains
 * IronSourceAdapter.pendingCallbacks, the map LoadBannerListener fills per placement.
 * onInitialized is called only from the SDK's init callback, so it never fires when the key is
 * missing.
 */
package tech.jalvalor.s2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import tech.jalvalor.ads2.IronSourceAdapter
import tech.jalvalor.core_sdk.core.InitConfig

/**
 * Initializes the IronSource SDK with the "s2=" part of the "crackle_key" manifest metadata.
 */
internal fun IronSourceAdapter.initIronSource(
    context: Context,
    config: InitConfig,
    onInitialized: () -> Unit,
) {
    // Any exception, such as a missing package from getApplicationInfo, is swallowed here and the
    // caller gets no signal.
    runCatching {
        val info = context.packageManager?.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA)
        // For metadata "x=1~~~s2=abc~~~y=2" the first segment containing "s2=" is "s2=abc", giving
        // "abc"; with no metadata or no such segment the key is empty and nothing below runs.
        val apiKey = info?.metaData?.getString("crackle_key").orEmpty()
            .split("~~~").firstOrNull { "s2=" in it }?.substringAfter("s2=").orEmpty()
        if (apiKey.isNotEmpty()) {
            // Lifecycle callbacks are registered only when the application context is an
            // Application; otherwise this step is skipped without error.
            val app = context.applicationContext
            (app as? Application)?.registerActivityLifecycleCallbacks(LifecycleManager())
            // No-op rewarded-video listener
            IronSource.setLevelPlayRewardedVideoManualListener(object : LevelPlayRewardedVideoManualListener {
                override fun onAdReady(adInfo: AdInfo) {}
                override fun onAdLoadFailed(error: IronSourceError) {}
                override fun onAdOpened(adInfo: AdInfo) {}
                override fun onAdClosed(adInfo: AdInfo) {}
                override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {}
                override fun onAdClicked(placement: Placement, adInfo: AdInfo) {}
                override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {}
            })
            // Consent is applied before init, and only when the config carries a non-null value.
            config.gdprConsent?.let { IronSource.setConsent(it) }
            // Runs and clears the callback stored for the impression's placement
            IronSource.addImpressionDataListener { impressionData: ImpressionData? ->
                impressionData?.placement?.let { adKey ->
                    IronSourceAdapter.pendingCallbacks[adKey]?.invoke()
                    // Removing after invoking makes each stored callback run at most once; later
                    // impressions for that placement do nothing until it is stored again.
                    IronSourceAdapter.pendingCallbacks.remove(adKey)
                }
            }
            // The array is spread so the three ad units reach init as separate vararg arguments.
            IronSource.init(
                context, apiKey,
                { onInitialized() },
                *arrayOf(IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL,
                         IronSource.AD_UNIT.REWARDED_VIDEO))
        }
    }
}
