/*
 * Shows an interstitial from VAST markup the caller already holds, with no bid step. load hands
 * the markup and this object to DirectVastLoaderCoroutine on the IO dispatcher. show starts
 * ShowInterstitial with adData when it has a linear creative with media, and
 * InterstitialDirectEventHandler receives the screen's events.
 */
package tech.jalvalor.cracklertbsdk.ads

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialDirectAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger
import tech.jalvalor.cracklertbsdk.vast.VastAd
import java.lang.ref.WeakReference

class CrackleRtbInterstitialDirect {
    internal var adListener: CrackleRtbInterstitialDirectAdListener? = null
    internal var adData: VastAd? = null
    internal var activityRef: WeakReference<Activity>? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private fun startInterstitialActivity(activity: Activity, ad: CrackleRtbInterstitialDirect) {
            val intent = Intent(activity, ShowInterstitial::class.java).apply {
                putExtra("vast_data", ad.adData)
                putExtra("ORIENTATION", activity.baseContext.resources.configuration.orientation)
            }
            // Shares ShowInterstitial.listener with CrackleRtbInterstitialAd, so whichever
            // interstitial starts last gets the events.
            ShowInterstitial.listener = InterstitialDirectEventHandler(ad)
            activity.startActivity(intent)
        }
    }

    fun load(adm: String) {
        try {
            // A new CoroutineScope is created on every call and held by nothing here, so the work
            // is not cancelled together with any screen or with this object.
            CoroutineScope(Dispatchers.IO).launch {
                DirectVastLoaderCoroutine(this@CrackleRtbInterstitialDirect, adm).run()
            }
        } catch (throwable: Throwable) {
            adListener?.onAdLoadFailed(AdError(900, "Undefined Error"))
        }
    }

    fun setListener(listener: CrackleRtbInterstitialDirectAdListener) {
        try {
            this.adListener = listener
        } catch (t: Throwable) {

        }
    }

    fun show(activity: Activity) {
        try {
            val adData = adData
            // A missing media file list does not block showing; only an empty one does
            if (adData?.linear != null && adData.linear?.mediaFiles?.isEmpty() != true) {
                activityRef = WeakReference(activity)
                mainHandler.post {
                    startInterstitialActivity(activity, this)
                }
            } else {
                // A show without playable media is reported through onAdLoadFailed with code 401,
                // and the ad's error URLs are pinged with that same code.
                adListener?.onAdLoadFailed(AdError(401, "No media file"))
                this.adData?.errorUrls?.let {
                    TrackingPinger.pingErrorUrls(it, 401)
                }
            }
        } catch (throwable: Throwable) {
            // Exceptions on this path, including while posting to the main thread, are reported as
            // a display failure.
            adListener?.onAdFailedToDisplay()
        }
    }
}
