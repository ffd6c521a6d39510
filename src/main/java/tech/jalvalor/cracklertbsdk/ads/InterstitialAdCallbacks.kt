package tech.jalvalor.cracklertbsdk.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.vast.ErrorListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial

/**
 * Player events of a bidding interstitial, as RewardedAdEventHandler handles the rewarded ad's:
 * the bid's impression and click trackers are pinged and the publisher's listener is told.
 */
internal class InterstitialAdCallbacks(private val ad: CrackleRtbInterstitialAd) : ErrorListener {
    override fun onError(errorCode: Int) {
        // Code 1 only releases the activity; it is not reported and leaves the ad ready.
        if (errorCode != 1) {
            ad.listener?.onAdFailedToDisplay()
            ad.ready = false
        }
        ad.activityRef?.clear()
        ad.activityRef = null
        // Only the error path clears the static listener; onClose leaves it set.
        ShowInterstitial.listener = null
    }

    override fun onClose() {
        ad.listener?.onAdHidden()
        ad.listener?.onAdDismissed()
        // After closing, ready is false, so the ad must be loaded again.
        ad.ready = false
        ad.activityRef?.clear()
        ad.activityRef = null
    }

    override fun onAdClicked() {
        // The tracker is fired on IO so the click callback is not delayed by the request.
        CoroutineScope(Dispatchers.IO).launch { fireTrackingUrl(ad.bidResponse?.clickTracker) }
        ad.listener?.onAdClicked()
    }

    override fun onAdDisplayed() {
        ad.listener?.onAdDisplayed()
    }

    override fun onAdImpression() {
        CoroutineScope(Dispatchers.IO).launch { fireTrackingUrl(ad.bidResponse?.impressionTracker) }
        ad.listener?.onAdImpression()
    }

    /**
     * The remaining VAST events need no per-ad work for a bidding interstitial.
     */
    override fun trackResume() {}
    override fun trackMidpoint() {}
    override fun trackComplete() {}
    override fun trackFirstQuartile() {}
    override fun trackThirdQuartile() {}
    override fun trackUnmute() {}
    override fun trackMute() {}
    override fun trackSkip() {}
    override fun trackPause() {}
}
