package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.rewarded.RewardedAd

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads a rewarded ad using the Google Mobile Ads SDK.
 *
 * @param context The context in which the ad is being loaded.
 * @param adUnit The ad unit ID for the rewarded ad.
 * @param adapter The Google Mobile Ads adapter used to build the ad request.
 * @param priceFloor The minimum price (price floor) for the ad.
 * @param adRequestId The unique identifier for the ad request.
 * @param extra Additional parameters to include in the ad request.
 * @param listener The listener that will be notified of ad load success or failure.
 * @param priority The priority level of the rewarded ad.
 * @param placement The placement identifier for the ad.
 * @param onPaidEvent A callback invoked when a paid event occurs.
 */
internal fun loadRewardedAd(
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
    // Any throwable raised while building or starting the load is reported as the adapter's
    // internal error.
    try {
        // The floor is applied to the request and reused as the cached price on success.
        val adRequest = adapter.buildAdRequest(priceFloor, adRequestId, extra)
        // The result arrives asynchronously through RewardedLoadCallback.
        RewardedAd.load(
            context,
            adUnit,
            adRequest,
            RewardedLoadCallback(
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
        // This covers only synchronous errors; network failures reach the callback's
        // onAdFailedToLoad.
        listener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
