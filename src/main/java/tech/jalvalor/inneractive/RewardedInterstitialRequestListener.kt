/*
 * Handles the outcome of a rewarded-interstitial ad request. On success the constructor's spot is
 * passed to AdManager.cacheAd under format RI, together with the price, placement and a timeout,
 * and only then is listener told the ad loaded. On failure the spot is destroyed and the SDK error
 * is reported to listener.
 */
package tech.jalvalor.inneractive

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s6.FyberSsp

internal class RewardedInterstitialRequestListener(
    private val price: Double,
    private val context: Context,
    private val ssp: FyberSsp,
    private val spot: InneractiveAdSpot,
    private val timeout: Int,
    private val placement: String,
    private val listener: CrackleAdListener,
) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        val ad = CrackleAd(price, 0, 0)
        // For example, a timeout of 0 or -5 is passed as 230, while a timeout of 60 is passed
        // unchanged.
        AdManager.cacheAd(
            context.applicationContext,
            ssp.name,
            AdFormat.RI,
            spot,
            // falls back to 230 when no positive timeout is given
            timeout.takeIf { it > 0 } ?: 230,
            placement,
            ad,
        )
        listener.onAdLoaded()
    }

    override fun onInneractiveFailedAdRequest(
        inneractiveAdSpot: InneractiveAdSpot,
        inneractiveErrorCode: InneractiveErrorCode
    ) {
        // The spot destroyed here is the one kept from construction, not the callback argument.
        spot.destroy()
        // The enum ordinal becomes the numeric code and the constant's name becomes the message,
        // so the codes change if the SDK reorders its error constants.
        listener.onAdFailedToLoad(AdsError(inneractiveErrorCode.ordinal, inneractiveErrorCode.name))
    }
}
