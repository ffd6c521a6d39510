package tech.jalvalor.s3

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Passes a full-screen ad's show events on to the core listener; onClosed runs after the listener
 * hears of the dismissal. The four full-screen formats report the same events.
 */
internal class ShowAdCallback(
    private val crackleAdListener: CrackleAdListener,
    private val onClosed: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        crackleAdListener.onAdDisplayed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        crackleAdListener.onAdFailedToShow(AdsError(adError.code, adError.message))
    }

    override fun onAdClicked() {
        crackleAdListener.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        crackleAdListener.onAdDismissed()
        onClosed()
    }
}

internal typealias ShowInterstitialAdCallback = ShowAdCallback
internal typealias ShowRewardedAdCallback = ShowAdCallback
internal typealias ShowRewardedInterstitialAdCallback = ShowAdCallback
internal typealias ShowAppOpenAdCallback = ShowAdCallback
