package tech.jalvalor.ads3

import android.content.Context

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Callback object for handling the loading of a rewarded ad from Google Mobile Ads.
 */
class RewardedLoadCallback(
    private val context: Context,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val adapter: GoogleMobileAdsSsp,
    private val priority: Int,
    private val placement: String,
    private val onPaidEvent: (Double) -> Unit,
) : RewardedAdLoadCallback() {

    /**
     * Invoked when the rewarded ad fails to load.
     *
     * @param adError The error that occurred during the load attempt.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The config is updated from the failed response before the listener is told of the
        // failure.
        AdManager.initFromConfig(
            context = context,
            configStr = adError.responseInfo.toString(),
        )
        // Google's error code and message are forwarded unchanged.
        listener.onAdFailedToLoad(
            AdsError(adError.code, adError.message)
        )
    }

    /**
     * Invoked when a rewarded ad is successfully loaded.
     *
     * @param ad The loaded rewarded ad.
     */
    override fun onAdLoaded(ad: RewardedAd) {
        // The config is refreshed from the loaded response before the ad enters the cache.
        AdManager.initFromConfig(
            context = context,
            configStr = ad.responseInfo.toString(),
        )
        // Rewarded ads are cached under format R with the application context; a priority of zero
        // or below becomes 230.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = adapter.name,
            adType = AdFormat.R,
            ad = ad,
            expirationMinutes = if (priority <= 0) 230 else priority,
            adUnit = placement,
            ad2 = CrackleAd(
                price = price,
                width = 0,
                height = 0,
            ),
        )
        // Paid value is converted from micros: 2,000,000 micros gives 2.0.
        ad.setOnPaidEventListener { adValue: AdValue ->
            onPaidEvent((adValue.valueMicros.toDouble()) / 1_000_000)
        }
        // The listener is called only after caching and paid tracking are set up.
        listener.onAdLoaded()
    }
}
