/*
 * Decorates a CrackleAdListener for rewarded ads: load events are ignored, while display, click,
 * dismissal and show failure are forwarded, with onShow running before the display is forwarded.
 */
package tech.jalvalor.mbridge

import com.mbridge.msdk.out.MBRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedAdListener(
    private val listener: CrackleAdListener,
    private val handler: Any,
    private val onShow: () -> Unit
) : CrackleAdListener {
    override fun onAdLoaded() {

    }

    override fun onAdFailedToLoad(error: AdsError) {

    }

    override fun onAdDisplayed() {
        onShow()
        listener.onAdDisplayed()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    /**
     * Dismissal and show failure both reset the shared rewarded flag and clear the
     * MBRewardVideoHandler video cache before forwarding. The handler must be that type or the
     * cast throws.
     */
    override fun onAdDismissed() {
        Constants.isRewardedAdCalled.set(false)
        (handler as MBRewardVideoHandler).clearVideoCache()
        listener.onAdDismissed()
    }

    override fun onAdFailedToShow(error: AdsError) {
        Constants.isRewardedAdCalled.set(false)
        (handler as MBRewardVideoHandler).clearVideoCache()
        listener.onAdFailedToShow(error)
    }
}
