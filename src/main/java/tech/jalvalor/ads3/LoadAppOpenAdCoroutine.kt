/*
 * Starts an asynchronous app open ad load with a request built by the adapter from the eCPM, query
 * and bundle. On success it refreshes the ad manager from the response info, caches the ad under
 * the given key and wires paid events to the callback. Only then does it notify the listener. A
 * load failure is passed through with its code and message.
 */
package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads an app open ad and caches it on success.
 */
internal fun loadAppOpenAd(
    context: Context,
    adUnitId: String,
    adapter: GoogleMobileAdsSsp,
    ecpm: Double,
    query: String,
    bundle: Bundle,
    adTimeout: Int,
    cacheKey: String,
    adListener: CrackleAdListener,
    paidClick: (ecPmValue: Double) -> Unit
) {
    // Any exception thrown while starting the load is reported to the listener as a failed load.
    runCatching {
        // The load returns at once and the callbacks run later, so runCatching only guards
        // starting the request.
        AppOpenAd.load(
            context, adUnitId, adapter.buildAdRequest(ecpm, query, bundle),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // Both callbacks hand the response info to the ad manager before reporting to
                    // the listener.
                    AdManager.initFromConfig(context, ad.responseInfo.toString())
                    val adObject = CrackleAd(ecpm, 0, 0)
                    AdManager.cacheAd(
                        context.applicationContext, adapter.name, AdFormat.AO, ad,
                        // Falls back to 230 when no positive timeout is given
                        if (adTimeout > 0) adTimeout else 4 * 60 - 10, cacheKey, adObject
                    )
                    // Paid value is reported in micros
                    ad.onPaidEventListener = OnPaidEventListener { adValue ->
                        paidClick(adValue.valueMicros.div(1000000.0))
                    }
                    // Called last, so a listener reacting to the load finds the ad already cached
                    // and paid events wired.
                    adListener.onAdLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdManager.initFromConfig(context, error.responseInfo.toString())
                    adListener.onAdFailedToLoad(AdsError(error.code, error.message))
                }
            }
        )
    }.onFailure {
        // The thrown exception is discarded. The listener always receives the adapter's generic
        // internal error.
        adListener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
