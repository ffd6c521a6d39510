package tech.jalvalor.cracklertbsdk.ads

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.vast.VastAd
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.bidmanager.BidDispatcher
import tech.jalvalor.cracklertbsdk.bidmanager.adrequests.RewardedAdRequest
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpression
import tech.jalvalor.cracklertbsdk.data.AdDataRewarded
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbRewardedAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import java.lang.ref.WeakReference

/**
 * Instance is reusable: a loaded ad stays valid for 10800 seconds, which is three hours.
 */
class CrackleRtbRewardedAd(private val adUnitId: String) {
    /**
     * Epoch seconds checked against the 10800-second lifetime; show resets it to 0 once expired.
     */
    internal var loadTimeSeconds = 0L
    internal var loaded = false
    internal var activityRef: WeakReference<Activity>? = null
    internal var listener: CrackleRtbRewardedAdListener? = null
    internal var bidResponse: BidResponse? = null
    internal var vastData: VastAd? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reads only the loaded flag, so an expired ad still reads as ready until show resets it.
     */
    fun isReady() = loaded

    fun load(floorPrice: Double) {
        try {
            // A still-fresh ad reports success again without a new request, with a price of 0.0.
            if (loaded && System.currentTimeMillis() / 1000 - loadTimeSeconds < 10800) {
                listener?.onAdLoadSucceeded(AdDataRewarded(0.0, "USD"))
                return
            }
            // Checked after the freshness test, so a still-fresh ad is reported even before
            // initialization.
            if (!CrackleRtbSdk.initialized.get()) {
                listener?.onAdLoadFailed(AdError(-1, "SDK is not initialized"))
                return
            }
            val adRequest = RewardedAdRequest(adUnitId, floorPrice)
            // bidId is a shared counter advanced for each request to give every impression its own
            // id.
            BidDispatcher(
                RewardedImpression(
                    (BidDispatcher.bidId++).toString(),
                    adRequest.placementId,
                    adRequest.bidFloor,
                    "USD",
                    1,
                    1,
                    1,
                    1
                )
            ).apply {
                // The bid listener is attached before launchBid so the bid's result has a
                // receiver.
                listener = RewardedBidListener(this@CrackleRtbRewardedAd)
                launchBid()
            }
        } catch (throwable: Throwable) {
            // Any exception while building or launching the request becomes error 900.
            listener?.onAdLoadFailed(AdError(900, "Undefined Error"))
        }
    }

    fun setListener(listener: CrackleRtbRewardedAdListener) {
        try {
            this.listener = listener
        } catch (t: Throwable) {

        }
    }

    /**
     * An expired ad is reset and reported as a display failure rather than reloaded.
     */
    fun show(activity: Activity) {
        try {
            // Example: loaded at 1000 s, the ad can be shown until 11799 s; at 11800 s it has
            // expired.
            if (loaded && System.currentTimeMillis() / 1000 - loadTimeSeconds < 10800) {
                activityRef = WeakReference(activity)
                // The activity launch is posted to the main thread so show may be called from any
                // thread.
                mainHandler.post { startRewardedActivity(activity, this) }
            } else {
                // Clearing both fields makes isReady false and forces a new load.
                loaded = false
                loadTimeSeconds = 0L
                listener?.onAdFailedToDisplay()
            }
        } catch (throwable: Throwable) {
            listener?.onAdFailedToDisplay()
        }
    }

    companion object {

        private fun startRewardedActivity(activity: Activity, ad: CrackleRtbRewardedAd) {
            val intent = Intent(activity, ShowRewarded::class.java).apply {
                putExtra("vast_data", ad.vastData)
                putExtra("ORIENTATION", activity.baseContext.resources.configuration.orientation)
            }
            // The listener is static, so showing another ad replaces these callbacks.
            ShowRewarded.listener = RewardedAdEventHandler(ad)
            // Started from the caller's activity, which is also held weakly in activityRef.
            activity.startActivity(intent)
        }
    }
}
