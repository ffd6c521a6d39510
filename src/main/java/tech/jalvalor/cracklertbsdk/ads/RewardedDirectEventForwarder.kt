/*
 * Relays the playback events of a directly served rewarded ad to the app-facing listener and to
 * the VAST tracking endpoints. Each callback reads the current vastData and listener from the
 * shared CrackleRtbRewardedDirect, so these must be set before the player starts reporting.
 * Progress callbacks pick tracking URLs by event name and ping them. Error and close also drop the
 * activity reference. Every body runs inside runCatching, so an exception from a ping or a
 * listener is swallowed and never reaches the player.
 */
package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.data.CrackleReward
import tech.jalvalor.cracklertbsdk.vast.ErrorCallback
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger

internal class RewardedDirectEventForwarder(private val rewarded: CrackleRtbRewardedDirect) :
    ErrorCallback {

    /**
     * Error code 1 is handled quietly: its error URLs are pinged and references are released, but
     * the app listener never gets onAdFailedToDisplay. Any other code pings in the else branch and
     * does notify the listener. The takeIf admits only code 1, so each error pings its URLs
     * exactly once.
     */
    override fun onError(errorCode: Int) {
        runCatching {
            rewarded.vastData?.errorUrls?.takeIf { errorCode == 1 }?.let {
                TrackingPinger.pingErrorUrls(it, errorCode)
            }
            when (errorCode) {
                1 -> {
                    // Releases both the activity reference and ShowRewarded.listener, which is
                    // static state shared across the process.
                    rewarded.activityRef?.clear()
                    rewarded.activityRef = null
                    ShowRewarded.listener = null
                }

                else -> {
                    // On this path the error URLs are pinged here, once.
                    rewarded.vastData?.errorUrls?.let {
                        TrackingPinger.pingErrorUrls(it, errorCode)
                    }
                    rewarded.listener?.onAdFailedToDisplay()
                    rewarded.activityRef?.clear()
                    rewarded.activityRef = null
                    ShowRewarded.listener = null
                }
            }
        }
    }

    /**
     * trackingEvents is keyed by event name. The filter keeps the "resume" entries, map takes
     * their URL lists, and flatten joins them, so [resume→[a,b]] becomes [a,b]. If no key matches,
     * an empty list is still handed to pingUrls.
     */
    override fun trackResume() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "resume"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    /**
     * onAdDismissed runs first, so if it throws, runCatching skips the closeLinear pings and
     * leaves activityRef set. Unlike onError, this path does not clear ShowRewarded.listener.
     */
    override fun onClose() {
        runCatching {
            rewarded.listener?.onAdDismissed()
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "closeLinear"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }

            rewarded.activityRef?.clear()
            rewarded.activityRef = null
        }
    }

    /**
     * Uses the same filter, map and flatten steps as trackResume, keyed on "midpoint".
     */
    override fun trackMidpoint() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "midpoint"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    /**
     * The reward is fixed at amount 1 with type "crackle-reward". It is granted before the
     * "complete" URLs are pinged, so a failing ping cannot withhold it.
     */
    override fun onRewardEarned() {
        runCatching {
            rewarded.listener?.onUserRewarded(CrackleReward(1, "crackle-reward"))
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "complete"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }

        }
    }

    override fun trackFirstQuartile() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "firstQuartile"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    /**
     * Uses the same lookup, keyed on "thirdQuartile". The keys must match the event names in the
     * parsed VAST exactly, including case, as in "unMute".
     */
    override fun trackThirdQuartile() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "thirdQuartile"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    override fun trackUnmute() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "unMute"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    override fun trackSkip() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "skip"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }


    override fun trackPause() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "pause"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    /**
     * Click tracking URLs come from a dedicated vastData list, not from the per-event
     * trackingEvents map.
     */
    override fun onAdClicked() {
        runCatching {
            rewarded.listener?.onAdClicked()
            rewarded.vastData?.let {
                TrackingPinger.pingUrls(it.clickTrackingUrls)
            }
        }
    }


    override fun onAdDisplayed() {
        runCatching {
            rewarded.listener?.onAdDisplayed()
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "start"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }

    /**
     * Impressions go through pingImpressions, separate from the "start" tracking that
     * onAdDisplayed sends.
     */
    override fun onAdImpression() {
        runCatching {
            rewarded.listener?.onAdImpression()
            rewarded.vastData?.let {
                TrackingPinger.pingImpressions(it.impressions)
            }
        }
    }

    /**
     * If vastData or linear is null, the safe-call chain stops and nothing is pinged.
     */
    override fun trackMute() {
        runCatching {
            rewarded.vastData?.linear?.trackingEvents?.filter {
                it.key == "mute"
            }?.map {
                it.value
            }?.flatten()?.also {
                TrackingPinger.pingUrls(it)
            }
        }
    }
}
