package tech.jalvalor.cracklertbsdk.ads

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbRewardedDirectAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger
import tech.jalvalor.cracklertbsdk.vast.VastAd

/**
 * Shows a rewarded ad from VAST markup supplied by the caller instead of from a bid request.
 */
class CrackleRtbRewardedDirect {
    internal var listener: CrackleRtbRewardedDirectAdListener? = null
    internal var vastData: VastAd? = null
    internal var activityRef: WeakReference<Activity>? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(adm: String) {
        try {
            // The try covers only the launch; exceptions thrown inside the coroutine are not
            // caught here.
            CoroutineScope(Dispatchers.IO).launch {
                loadVast(this@CrackleRtbRewardedDirect, adm)
            }
        } catch (throwable: Throwable) {
            listener?.onAdLoadFailed(AdError(900, "Undefined Error"))
        }
    }

    fun setListener(listener: CrackleRtbRewardedDirectAdListener) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        try {
            // A local copy, so the check and the intent use the same ad even if the field changes.
            val vastData = vastData
            // Readiness is judged at show time: a linear part with at least one media file is
            // needed.
            if (vastData?.linear != null && vastData.linear.mediaFiles.isNotEmpty()) {
                activityRef = WeakReference(activity)
                mainHandler.post {
                    val intent = Intent(activity, ShowRewarded::class.java).apply {
                        putExtra("vast_data", vastData)
                        putExtra("ORIENTATION", activity.baseContext.resources.configuration.orientation)
                    }
                    // Inside the posted lambda, this still refers to the CrackleRtbRewardedDirect
                    // instance.
                    ShowRewarded.listener = RewardedDirectEventForwarder(this)
                    activity.startActivity(intent)
                }
            } else {
                // Missing media at show time is reported as load failure 401, and the VAST error
                // urls are pinged.
                listener?.onAdLoadFailed(AdError(401, "No media file"))
                vastData?.errorUrls?.let { TrackingPinger.pingErrorUrls(it, 401) }
            }
        } catch (throwable: Throwable) {
            listener?.onAdFailedToDisplay()
        }
    }
}
