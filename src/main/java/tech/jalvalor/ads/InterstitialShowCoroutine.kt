/*
 * Shows an interstitial only when the untyped ad object is a ready CrackleRtbInterstitialAd,
 * attaching a bridge before showing so show-time events reach the listener.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import android.app.Activity
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd

internal class InterstitialShowCoroutine(
    private val ad: Any?,
    private val activity: Activity,
    private val listener: CrackleAdListener,
    private val adapter: CrackleRtbSsp,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke() {
        try {
            // Any exception from isReady, setListener or show is swallowed and reported as a show
            // failure below.
            if (ad is CrackleRtbInterstitialAd && ad.isReady()) {
                ad.setListener(InterstitialListenerBridge(listener, adapter, callback))
                ad.show(activity)
                return
            }
        } catch (_: Throwable) {
        }
        // Not ready, wrong type, or showing failed
        listener.onAdFailedToShow(adapter.internalErrorMsg)
    }
}
