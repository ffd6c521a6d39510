/*
 * Receives callbacks for a Vungle native ad. On a successful load, it copies the ad's title, body,
 * call to action, rating, sponsor text and icon into a CrackleNativeAd. It caches that object in
 * AdManager under the given format and tag, reports the load time to onLoaded and then notifies
 * the view listener. Load failures are mapped through VungleSsp. Clicks go to the view listener
 * and impressions go to onImpression. End, play failure, leave-application and start events are
 * ignored.
 */
package adapter.vungle

import android.content.Context
import android.net.Uri
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.NativeAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 *  Forwards Vungle native ad callbacks to a Crackle ad view listener.
 *
 *  A loaded [NativeAd] is wrapped in a [CrackleNativeAd] and cached in [AdManager]
 *  before [viewAdListener] is notified.
 */
class VungleNativeAdListener(
    private val viewAdListener: CrackleAdViewAdListener,
    private val errorMapper: VungleSsp,
    private val onImpression: () -> Unit,
    private val durationMs: Double,
    private val context: Context,
    private val adFormat: AdFormat,
    private val nativeAd: NativeAd,
    private val timeoutSeconds: Int,
    private val tag: String,
    private val onLoaded: (elapsedSeconds: Double) -> Unit
) : NativeAdListener {

    /**
     * The failure reaches the view listener as the mapper's converted error.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        viewAdListener.onAdFailedToLoad(with(errorMapper) { adError.toAdsError() })
    }

    /**
     * Runs only after a successful load, so the NativeAd's text and icon fields are read at that
     * point.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        // The durationMs value is stored as the price, with a size of 0 by 0.
        val ad = CrackleAd(
            price = durationMs,
            width = 0,
            height = 0
        )
        val context = context.applicationContext
        // The wrapper is built inside with(errorMapper), so members of the mapper are in scope
        // while it is being built.
        val data = with(errorMapper) {
            CrackleNativeAd(
                nativeAd,
                "11",
                null,
                nativeAd.adTitle,
                nativeAd.adBodyText,
                nativeAd.adCallToActionText,
                nativeAd.adStarRating,
                null,
                nativeAd.adSponsoredText,
                Uri.parse(nativeAd.appIcon),
                null,
                null,
                null,
                null,
                isVideo = false,
            )
        }
        // The cached entry is the CrackleNativeAd wrapper, not the raw NativeAd. A non-positive
        // timeoutSeconds defaults to 55, so 0 gives 55 and 30 gives 30.
        AdManager.cacheAd(
            context = context,
            ssp = "11",
            adType = adFormat,
            ad = data,
            expirationMinutes = if (timeoutSeconds <= 0) 55 else timeoutSeconds,
            adUnit = tag,
            ad2 = ad,
        )

        // The milliseconds are converted to seconds, so 800.0 becomes 0.8. This happens after
        // caching and before the listener is notified.
        onLoaded(durationMs / 1000.0)
        viewAdListener.onAdLoaded()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        viewAdListener.onAdClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // no-op
    }

    override fun onAdImpression(baseAd: BaseAd) {
        // Impressions go only to the injected callback, not to viewAdListener.
        onImpression()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdStart(baseAd: BaseAd) {
        // no-op
    }
}
