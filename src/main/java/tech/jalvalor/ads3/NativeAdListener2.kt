package tech.jalvalor.ads3

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Listener for handling native ad events from Google Mobile Ads.
 */
class NativeAdListener2(
    private val context: Context,
    private val listener: CrackleAdViewAdListener,
    private val onImpression: () -> Unit,
) : AdListener() {

    /**
     * Called when an ad impression is recorded.
     */
    override fun onAdImpression() {
        // Impressions go to the supplied lambda rather than the listener, so the caller decides
        // how to record them.
        onImpression()
    }

    /**
     * Called when an ad is clicked by the user.
     */
    override fun onAdClicked() {
        listener.onAdClicked()
    }

    /**
     * Called when an ad fails to load.
     *
     * @param adError The error information for the failed ad load.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // As with full-screen formats, the config is updated from the failed response before the
        // failure is reported.
        AdManager.initFromConfig(
            context = context,
            configStr = adError.responseInfo.toString(),
        )
        listener.onAdFailedToLoad(
            AdsError(adError.code, adError.message)
        )
    }
}
