package tech.jalvalor.s5

import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Bridges splash show callbacks to the CrackleAdListener; tick and zoom-out events are ignored.
 */
class AppOpenShowListener(
    private val onShown: () -> Unit,
    private val listener: CrackleAdListener,
    private val rl: RelativeLayout,
) : MBSplashShowListener {
    override fun onAdClicked(ids: MBridgeIds) { listener.onAdClicked() }
    override fun onAdTick(ids: MBridgeIds, tick: Long) {}
    override fun onDismiss(ids: MBridgeIds, reason: Int) {
        // Dismiss and show failure both empty the container and release the app-open guard before
        // notifying the listener.
        rl.removeAllViews()
        Constants.isAppOpenAdCalled.set(false)
        listener.onAdDismissed()
    }
    override fun onShowFailed(ids: MBridgeIds, failedReason: String?) {
        rl.removeAllViews()
        Constants.isAppOpenAdCalled.set(false)
        // A null reason becomes an empty message, and the error code is always 0.
        listener.onAdFailedToShow(AdsError(0, failedReason.orEmpty()))
    }
    override fun onShowSuccessed(ids: MBridgeIds) { onShown(); listener.onAdDisplayed() }
    override fun onZoomOutPlayFinish(ids: MBridgeIds) {}
    override fun onZoomOutPlayStart(ids: MBridgeIds) {}
}
