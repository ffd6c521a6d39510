package tech.jalvalor.ads3

import android.content.Context

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Callback object for handling the loading of a rewarded interstitial ad from Google Mobile Ads.
 */
class RewardedInterstitialLoadCallback(
    private val context: Context,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val adapter: GoogleMobileAdsSsp,
    private val priority: Int,
    private val placement: String,
    private val onPaidEvent: (Double) -> Unit,
) : RewardedInterstitialAdLoadCallback() {

    /**
     * Invoked when the rewarded interstitial ad fails to load.
     *
     * @param adError The error that occurred during the load attempt.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The config is refreshed from the failed response first, so it is updated even when no ad
        // fills.
        AdManager.initFromConfig(
            context = context,
            configStr = adError.responseInfo.toString(),
        )
        // The error code and message from Google are passed on unchanged.
        listener.onAdFailedToLoad(
            AdsError(adError.code, adError.message)
        )
    }

    /**
     * Invoked when a rewarded interstitial ad is successfully loaded.
     *
     * @param ad The loaded rewarded interstitial ad.
     */
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        // The config is updated from the winning response before the ad is cached.
        AdManager.initFromConfig(
            context = context,
            configStr = ad.responseInfo.toString(),
        )
        // Rewarded interstitials are cached under format RI using the application context, so the
        // cache does not hold the calling context; a priority of zero or below falls back to 230.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = adapter.name,
            adType = AdFormat.RI,
            ad = ad,
            expirationMinutes = if (priority <= 0) 230 else priority,
            adUnit = placement,
            ad2 = CrackleAd(
                price = price,
                width = 0,
                height = 0,
            ),
        )
        // Micros are converted to currency units: 750,000 micros gives 0.75.
        ad.setOnPaidEventListener { adValue: AdValue ->
            onPaidEvent((adValue.valueMicros.toDouble()) / 1_000_000)
        }
        // Called last, so a listener that shows the ad finds it already cached and tracked.
        listener.onAdLoaded()
    }
}
