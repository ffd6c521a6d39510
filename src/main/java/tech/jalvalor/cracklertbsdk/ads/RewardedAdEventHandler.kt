package tech.jalvalor.cracklertbsdk.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.data.CrackleReward
import tech.jalvalor.cracklertbsdk.vast.ErrorCallback
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger

/**
 * Publisher-facing handler for rewarded ads; like the interstitial handler its track callbacks
 * ping the ad's VAST tracking events of the same name.
 */
internal class RewardedAdEventHandler(
    private val ad: CrackleRtbRewardedAd
) : ErrorCallback {

    /**
     * Handles error events with error codes
     * Code 1 only releases resources; other codes route to onAdFailedToDisplay
     */
    override fun onError(code: Int) {
        // Code 1 keeps the ad marked as loaded; only other codes clear the loaded flag and report
        // a display failure.
        try {
            // Handle specific error cases
            if (code == 1) {
                // Dispose resources
                ad.activityRef?.clear()
                ad.activityRef = null
                ShowRewarded.listener = null
            } else {
                // Other error - report failure
                ad.listener?.onAdFailedToDisplay()
                ad.loaded = false

                // Dispose resources since ad failed
                ad.activityRef?.clear()
                ad.activityRef = null
                ShowRewarded.listener = null
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackResume() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "resume" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun onClose() {
        try {
            ad.listener?.onAdDismissed()
            // Clearing the loaded flag stops the same ad from being shown twice after dismissal.
            ad.loaded = false

            // Dispose resources
            ad.activityRef?.clear()
            // The static rewarded listener is not cleared here, unlike in the error path.
            ad.activityRef = null
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }

    }

    override fun trackMidpoint() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "midpoint" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles reward earned from user completing ad - reports the reward to the listener
     */
    override fun onRewardEarned() {
        try {
            // The reward is always one unit of the fixed type, whatever the creative says.
            val reward = CrackleReward(1, "crackle-reward")
            ad.listener?.onUserRewarded(reward)

        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }

    }

    override fun trackFirstQuartile() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "firstQuartile" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackThirdQuartile() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "thirdQuartile" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackUnmute() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "unMute" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackSkip() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "skip" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackPause() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "pause" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles click event from ad presentation layer
     */
    override fun onAdClicked() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // With a null URL this coroutine does nothing, so no click tracking is sent.
                fireTrackingUrl(ad.bidResponse?.clickTracker)
            }
            ad.listener?.onAdClicked()

        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles ad displayed event from ad presentation layer
     */
    override fun onAdDisplayed() {
        try {
            ad.listener?.onAdDisplayed()

        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles ad impression event from ad presentation layer
     */
    override fun onAdImpression() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // With a null URL no impression ping is sent; only the listener call below has an
                // effect.
                fireTrackingUrl(ad.bidResponse?.impressionTracker)
            }
            ad.listener?.onAdImpression()

        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackMute() {
        try {
            ad.vastData?.linear?.trackingEvents?.filter { it.key == "mute" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }
}
