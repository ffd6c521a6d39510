package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads a rewarded interstitial ad; the result arrives through RewardedInterstitialLoadCallback.
 */
internal fun loadRewardedInterstitialAd(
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
    // Building the request or starting the load can throw; any throwable is reported to the
    // listener as a load failure instead of reaching the caller.
    try {
        // The price floor goes into the request and is also the price the callback reports.
        RewardedInterstitialAd.load(
            context,
            adUnit,
            adapter.buildAdRequest(priceFloor, adRequestId, extra),
            RewardedInterstitialLoadCallback(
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
        listener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
