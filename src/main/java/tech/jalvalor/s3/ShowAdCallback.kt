package tech.jalvalor.s3

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Passes a full-screen ad's show events on to the core listener; onImpression (what GoogleMobileAdsSsp gets as
 * onClosed: the core's impression report, as for banners and native ads) runs on the ad's
 * impression. The four full-screen formats report the same events.
 */
internal class ShowAdCallback(
    private val crackleAdListener: CrackleAdListener,
    private val onImpression: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        crackleAdListener.onAdDisplayed()
    }

    override fun onAdImpression() {
        onImpression()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The network's error code and message pass through unchanged into the core AdsError.
        crackleAdListener.onAdFailedToShow(AdsError(adError.code, adError.message))
    }

    override fun onAdClicked() {
        crackleAdListener.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        crackleAdListener.onAdDismissed()
    }
}

/**
 * All four aliases name one class, so a change to ShowAdCallback changes every full-screen format
 * at once.
 */
internal typealias ShowInterstitialAdCallback = ShowAdCallback
internal typealias ShowRewardedAdCallback = ShowAdCallback
internal typealias ShowRewardedInterstitialAdCallback = ShowAdCallback
internal typealias ShowAppOpenAdCallback = ShowAdCallback
