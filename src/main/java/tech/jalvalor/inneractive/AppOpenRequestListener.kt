/*
 * Handles the outcome of one app-open ad request. A failure destroys the spot and passes the SDK
 * error to the caller's listener. A success caches the spot in AdManager under format AO with the
 * bid price, then reports the load. Both paths use the spot given to the constructor, not the
 * callback argument.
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

class AppOpenRequestListener(
    private val price: Double,
    private val context: Context,
    private val ssp: FyberSsp,
    private val spot: InneractiveAdSpot,
    private val size: Int,
    private val placement: String,
    private val listener: CrackleAdListener,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveFailedAdRequest(
        inneractiveAdSpot: InneractiveAdSpot,
        inneractiveErrorCode: InneractiveErrorCode
    ) {
        spot.destroy()
        // The error code is the enum constant's ordinal, and the message is its name.
        listener.onAdFailedToLoad(
            AdsError(
                inneractiveErrorCode.ordinal,
                inneractiveErrorCode.name
            )
        )
    }

    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        val ad = CrackleAd(
            price,
            0, 0
        )
        // A size of zero or less falls back to 230, so a size of -1 is cached as 230.
        AdManager.cacheAd(
            context.applicationContext,
            ssp.name, AdFormat.AO, spot, if (size > 0) size else 230, placement, ad
        )
        listener.onAdLoaded()
    }
}
