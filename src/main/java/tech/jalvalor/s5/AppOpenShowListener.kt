/*
 * Bridges the splash SDK's show callbacks to a CrackleAdListener for an app-open ad drawn inside a
 * given RelativeLayout. showAppOpenAd creates that layout and this listener together. On show
 * failure or dismissal, the layout is emptied and the app-open flag in Constants is cleared before
 * the caller is told. Tick and zoom-out events are ignored.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class AppOpenShowListener(
    private val onShown: () -> Unit,
    private val listener: CrackleAdListener,
    private val layout: RelativeLayout
) : MBSplashShowListener {
    override fun onAdTick(p0: MBridgeIds?, p1: Long) {}

    /**
     * onShown runs before the caller's onAdDisplayed.
     */
    override fun onShowSuccessed(p0: MBridgeIds?) {
        onShown()
        listener.onAdDisplayed()
    }

    override fun onShowFailed(p0: MBridgeIds?, p1: String?) {
        layout.removeAllViews()
        Constants.isAppOpenAdCalled.set(false)
        listener.onAdFailedToShow(AdsError(0, p1 ?: ""))
    }

    override fun onDismiss(p0: MBridgeIds?, dismissType: Int) {
        layout.removeAllViews()
        Constants.isAppOpenAdCalled.set(false)
        listener.onAdDismissed()
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onZoomOutPlayStart(p0: MBridgeIds?) {}

    override fun onZoomOutPlayFinish(p0: MBridgeIds?) {}
}
