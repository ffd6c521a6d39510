/*
 * Starts loading a Vungle native ad for one placement and attaches a VungleNativeAdListener that
 * carries every setting needed to cache and report it once loaded. Success and failure from the
 * SDK arrive later through that listener. Only exceptions thrown while building or starting the
 * load are reported here.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.NativeAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 *  Routine for native ad view loading.
 *
 *  Creates a Vungle native ad and starts loading it; any failure while doing so is
 *  reported to the listener.
 */
class NativeAdLoadRoutine(
    private val context: Context,
    private val placementId: String,
    private val viewAdListener: CrackleAdViewAdListener,
    private val errorMapper: VungleSsp,
    private val onImpression: () -> Unit,
    private val durationMs: Double,
    private val adFormat: AdFormat,
    private val timeoutSeconds: Int,
    private val tag: String,
    private val onLoaded: (elapsedSeconds: Double) -> Unit
) {

    suspend fun load() {
        try {
            // This local shadows the field, so the NativeAd gets the application context while
            // this.context is passed on unchanged.
            val context = context.applicationContext
            val nativeAd = NativeAd(context, placementId)
            nativeAd.adListener = VungleNativeAdListener(
                viewAdListener = viewAdListener,
                errorMapper = errorMapper,
                onImpression = onImpression,
                durationMs = durationMs,
                context = this.context,
                adFormat = adFormat,
                nativeAd = nativeAd,
                timeoutSeconds = timeoutSeconds,
                tag = tag,
                onLoaded = onLoaded
            )
            // The listener is attached first so that no callback from this load can be missed.
            nativeAd.load()
        } catch (e: Throwable) {
            // Any Throwable, including Errors, ends here. No VungleError exists, so the mapper
            // converts null instead.
            viewAdListener.onAdFailedToLoad(with(errorMapper) { null.toAdsError() })
        }
    }
}
