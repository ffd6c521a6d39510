package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAdOptions

import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads a native ad using the Google Mobile Ads SDK.
 *
 * @param context The context in which the ad is being loaded.
 * @param adUnit The ad unit ID for the native ad.
 * @param adapter The Google Mobile Ads adapter used to build the ad request.
 * @param priceFloor The minimum price (price floor) for the ad.
 * @param adRequestId The unique identifier for the ad request.
 * @param extra Additional parameters to include in the ad request.
 * @param listener The listener that will be notified of ad events (loaded, clicked, failed).
 * @param priority The priority level of the native ad.
 * @param placement The placement identifier for the ad.
 * @param onPaidEvent A callback invoked when a paid event occurs.
 * @param onImpression A callback invoked when an ad impression is recorded.
 */
internal fun loadNativeAd(
    context: Context,
    adUnit: String,
    adapter: GoogleMobileAdsSsp,
    priceFloor: Double,
    adRequestId: String,
    extra: Bundle,
    listener: CrackleAdViewAdListener,
    priority: Int,
    placement: String,
    onPaidEvent: (Double) -> Unit,
    onImpression: () -> Unit,
) {
    // Synchronous errors from request building, the builder or loadAd become a single
    // internal-error failure.
    try {
        // The floor sent in the request is also stored as the cached ad's price.
        val adRequest = adapter.buildAdRequest(priceFloor, adRequestId, extra)
        AdLoader.Builder(context, adUnit).apply {
            // Runs once per loaded native ad; it caches the ad, attaches paid tracking and only
            // then notifies the listener.
            forNativeAd { ad ->
                AdManager.initFromConfig(
                    context = context,
                    configStr = ad.responseInfo.toString(),
                )
                // Native ads are stored wrapped by the adapter, not raw; a priority of zero or
                // below falls back to 55, unlike 230 for full-screen formats.
                AdManager.cacheAd(
                    context = context.applicationContext,
                    ssp = adapter.name,
                    adType = AdFormat.N,
                    ad = with(adapter) { ad.toCrackleNativeAd(context) },
                    expirationMinutes = if (priority > 0) priority else 55,
                    adUnit = placement,
                    ad2 = CrackleAd(
                        price = priceFloor,
                        width = 0,
                        height = 0,
                    ),
                )
                // Micros are converted to currency units: 500,000 micros gives 0.5.
                ad.setOnPaidEventListener {
                    onPaidEvent.invoke((it.valueMicros.toDouble()) / 1_000_000)
                }
                listener.onAdLoaded()
            }
            // Clicks, impressions and load failures come through this listener, while success
            // comes through forNativeAd.
            withAdListener(
                NativeAdListener2(
                    context = context,
                    listener = listener,
                    onImpression = onImpression,
                )
            )
            // Default native options are applied.
            val adOptions = NativeAdOptions.Builder().build()
            withNativeAdOptions(adOptions)
        }.build().loadAd(adRequest)
    } catch (e: Throwable) {
        listener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
