package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.vast.ErrorListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger

/**
 * Bridges player callbacks to the publisher listener and VAST tracking pings for one interstitial;
 * every callback swallows all throwables so an SDK failure never reaches the player.
 */
internal class InterstitialDirectEventHandler(
    private val direct: CrackleRtbInterstitialDirect
) : ErrorListener {

    /**
     * Handles error events with error codes
     * Code 1 only releases resources; other codes ping the error URLs with the code
     * and route to onAdFailedToDisplay
     */
    override fun onError(errorCode: Int) {
        // Code 1 releases the activity and static listener without pinging error URLs or notifying
        // the publisher; any other code does both before releasing.
        try {
            // Handle specific error cases
            if (errorCode == 1) {
                // Dispose resources
                direct.activityRef?.clear()
                direct.activityRef = null
                // The show listener is a static field, so it must be cleared here or it keeps this
                // handler and its ad alive after the ad ends.
                ShowInterstitial.listener = null
            } else {
                // Other error - track error and report failure
                direct.adData?.errorUrls?.let { errorUrls ->
                    TrackingPinger.pingErrorUrls(errorUrls, errorCode)
                }
                // The failure is reported after the error pings are issued, and the activity is
                // released only after the publisher hears of it.
                direct.adListener?.onAdFailedToDisplay()

                // Dispose resources since ad failed
                direct.activityRef?.clear()
                direct.activityRef = null
                ShowInterstitial.listener = null
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackResume() {
        try {
            // Tracking events are keyed by VAST event name; the key must match exactly, so
            // "resume" pings nothing if the data uses another casing.
            direct.adData?.linear?.trackingEvents?.filter { it.key == "resume" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun onClose() {
        try {
            // The publisher hears of the dismissal before the closeLinear pings and the release;
            // if the listener throws, the catch skips both the pings and the release.
            direct.adListener?.onAdDismissed()

            // Track close linear events
            direct.adData?.linear?.trackingEvents?.filter { it.key == "closeLinear" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }

            // Dispose resources
            direct.activityRef?.clear()
            direct.activityRef = null
            // Without this clear a later show could call back into a handler whose activity
            // reference is already null.
            ShowInterstitial.listener = null
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackMidpoint() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "midpoint" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles click event - notifies the listener and pings the click tracking URLs
     */
    override fun onAdClicked() {
        try {
            // The listener is notified first, so a throw from it skips the click tracking pings.
            direct.adListener?.onAdClicked()

            // Track clickThrough
            direct.adData?.let { vastData ->
                TrackingPinger.pingUrls(vastData.clickTrackingUrls)
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackComplete() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "complete" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles ad displayed event - routes to onAdDisplayed
     */
    override fun onAdDisplayed() {
        try {
            // Start events are pinged on display, not on impression; impression URLs are pinged
            // separately.
            direct.adListener?.onAdDisplayed()

            // Track start events
            direct.adData?.linear?.trackingEvents?.filter { it.key == "start" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    /**
     * Handles ad impression event - notifies the listener and pings the impression URLs
     */
    override fun onAdImpression() {
        try {
            direct.adListener?.onAdImpression()

            // A null ad data skips the impression pings, but the listener has already been told.
            direct.adData?.let { vastData ->
                TrackingPinger.pingImpressions(vastData.impressions)
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackFirstQuartile() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "firstQuartile" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackThirdQuartile() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "thirdQuartile" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackUnmute() {
        try {
            // The key "unMute" is camel-cased as written, unlike "mute"; a change to either key
            // silently drops those pings.
            direct.adData?.linear?.trackingEvents?.filter { it.key == "unMute" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackSkip() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "skip" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackMute() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "mute" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }

    override fun trackPause() {
        try {
            direct.adData?.linear?.trackingEvents?.filter { it.key == "pause" }?.let { trackingUrls ->
                TrackingPinger.pingUrls(trackingUrls.values.flatten())
            }
        } catch (_: Throwable) {
            // Safe execution - ignore errors
        }
    }
}
