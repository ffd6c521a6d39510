package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.interstitial.InterstitialAd

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads an interstitial ad with an Ad Manager request.
 *
 * @param context The context in which the ad is being loaded.
 * @param adUnit The ad unit ID for the interstitial ad.
 * @param adapter The Google Mobile Ads adapter.
 * @param priceFloor The price floor for the ad.
 * @param adRequestId The ad request ID.
 * @param extra Additional parameters to include in the ad request.
 * @param listener The listener for handling ad events.
 * @param priority The priority of the ad.
 * @param placement The placement of the ad.
 * @param onPaidEvent Callback for handling paid events.
 */
internal fun loadInterstitialAd(
    context: Context,
    adUnit: String,
    adapter: GoogleMobileAdsSsp,
    priceFloor: Double,
    adRequestId: String,
    extra: Bundle,
    listener: CrackleAdListener,
    priority: Int,
    placement: String,
    onPaidEvent: (Double) -> Unit,
) {
    // Any throwable from building the request or starting the load is turned into a failure
    // callback, so the caller always hears back.
    try {
        // The price floor goes into the request; the same value is later recorded as the cached
        // ad's price.
        val adRequest = adapter.buildAdRequest(priceFloor, adRequestId, extra)
        // Loading is asynchronous; success and failure arrive later through the callback, not from
        // this call.
        InterstitialAd.load(
            context,
            adUnit,
            adRequest,
            InterstitialLoadCallback(
                context = context,
                listener = listener,
                price = priceFloor,
                adapter = adapter,
                priority = priority,
                placement = placement,
                onPaidEvent = onPaidEvent,
            )
        )
    } catch (e: Throwable) {
        // Only synchronous errors reach this point; load failures from the network come through
        // the callback instead.
        listener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
