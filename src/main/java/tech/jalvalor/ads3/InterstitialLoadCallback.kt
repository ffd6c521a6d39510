package tech.jalvalor.ads3

import android.content.Context

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Callback object for handling the loading of an interstitial ad from Google Mobile Ads.
 */
class InterstitialLoadCallback(
    private val context: Context,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val adapter: GoogleMobileAdsSsp,
    private val priority: Int,
    private val placement: String,
    private val onPaidEvent: (Double) -> Unit,
) : InterstitialAdLoadCallback() {

    /**
     * Invoked when the interstitial ad fails to load.
     *
     * @param adError The error that occurred during the load attempt.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The response info is passed as text to the core config before the listener hears of the
        // failure, so the config is updated even when no ad fills.
        AdManager.initFromConfig(
            context = context,
            configStr = adError.responseInfo.toString(),
        )
        // The Google error code and message are forwarded unchanged inside an AdsError.
        listener.onAdFailedToLoad(
            AdsError(adError.code, adError.message)
        )
    }

    /**
     * Invoked when an interstitial ad is successfully loaded.
     *
     * @param ad The loaded interstitial ad.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        // Config is refreshed from the winning response before caching, so the cache sees the
        // latest auction settings.
        AdManager.initFromConfig(
            context = context,
            configStr = ad.responseInfo.toString(),
        )
        // The application context is used for the cache, since the cached ad can outlive the
        // calling context; a priority of zero or below falls back to 230.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = adapter.name,
            adType = AdFormat.I,
            ad = ad,
            expirationMinutes = if (priority <= 0) 230 else priority,
            adUnit = placement,
            ad2 = CrackleAd(
                price = price,
                width = 0,
                height = 0,
            ),
        )
        // Paid value arrives in micros; 1,250,000 micros becomes 1.25 in currency units.
        ad.setOnPaidEventListener { adValue: AdValue ->
            onPaidEvent((adValue.valueMicros.toDouble()) / 1_000_000)
        }
        // Called last, so the ad is already cached and its paid listener attached when the
        // listener reacts.
        listener.onAdLoaded()
    }
}
