/*
 * Loads and shows a full-screen interstitial. load builds an InterstitialImpression with a new bid
 * id and the caller's floor price, hands it to BidDispatcher, and registers an
 * InterstitialBidListener that is given this object. show starts the ShowInterstitial activity
 * with vastData once the ad is ready and was loaded less than three hours ago. Events from that
 * screen go to InterstitialAdCallbacks, which is also given this object.
 */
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
import tech.jalvalor.cracklertbsdk.bidmanager.adrequests.InterstitialAdRequest
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpression
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial
import java.lang.ref.WeakReference

class CrackleRtbInterstitialAd(private val adUnitId: String) {
    /**
     * Load time in epoch seconds, compared with the current time in seconds against a 10800-second
     * window.
     */
    internal var loadTimeSeconds = 0L
    internal var ready = false
    internal var activityRef: WeakReference<Activity>? = null
    internal var listener: CrackleRtbInterstitialAdListener? = null
    internal var bidResponse: BidResponse? = null
    internal var vastData: VastAd? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun isReady() = ready

    fun load(floorPrice: Double) {
        try {
            // A ready ad younger than the window is reported as loaded again with no new bid and a
            // 0.0 USD price. Example: loaded at 1000 s, a load at 11799 s reuses it, while one at
            // 11800 s bids again.
            if (ready && System.currentTimeMillis() / 1000 - loadTimeSeconds < 10800) {
                listener?.onAdLoadSucceeded(AdDataInterstitial(0.0, "USD"))
                return
            }
            if (!CrackleRtbSdk.initialized.get()) {
                listener?.onAdLoadFailed(AdError(-1, "SDK is not initialized"))
                return
            }
            val adRequest = InterstitialAdRequest(adUnitId, floorPrice)
            // BidDispatcher.bidId is incremented on each load, so every impression gets a
            // different id string.
            BidDispatcher(
                InterstitialImpression(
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
                listener = InterstitialBidListener(this@CrackleRtbInterstitialAd)
                launchBid()
            }
        } catch (throwable: Throwable) {
            // Any exception while setting up the request is reported as error 900.
            listener?.onAdLoadFailed(AdError(900, "Undefined Error"))
        }
    }

    fun setListener(listener: CrackleRtbInterstitialAdListener) {
        try {
            this.listener = listener
        } catch (t: Throwable) {

        }
    }

    fun show(activity: Activity) {
        try {
            // Uses the same freshness test as load; an unready or expired ad is cleared here so
            // the next load bids again.
            if (ready && System.currentTimeMillis() / 1000 - loadTimeSeconds < 10800) {
                activityRef = WeakReference(activity)
                mainHandler.post { startInterstitialActivity(activity, this) }
            } else {
                ready = false
                loadTimeSeconds = 0L
                listener?.onAdFailedToDisplay()
            }
        } catch (throwable: Throwable) {
            listener?.onAdFailedToDisplay()
        }
    }

    companion object {

        private fun startInterstitialActivity(activity: Activity, ad: CrackleRtbInterstitialAd) {
            val intent = Intent(activity, ShowInterstitial::class.java).apply {
                putExtra("vast_data", ad.vastData)
                putExtra("ORIENTATION", activity.baseContext.resources.configuration.orientation)
            }
            // ShowInterstitial.listener is one shared field, so the interstitial started last
            // receives the screen's callbacks.
            ShowInterstitial.listener = InterstitialAdCallbacks(ad)
            activity.startActivity(intent)
        }
    }
}
