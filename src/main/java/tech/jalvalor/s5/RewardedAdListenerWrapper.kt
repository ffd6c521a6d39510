/*
 * Wraps a CrackleAdListener for MBridge rewarded video, passing click, display, dismiss and
 * show-failure events through and ignoring load events. Dismissal and show failure reset
 * Constants.isRewardedAdCalled and clear the MBBidRewardVideoHandler's video cache before
 * forwarding, and onAdDisplayed runs onShown first.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class RewardedAdListenerWrapper(
    private val listener: CrackleAdListener,
    private val adm: Any?,
    private val onShown: () -> Unit,
) : CrackleAdListener {
    override fun onAdLoaded() {}
    override fun onAdFailedToLoad(adsError: AdsError) {}
    override fun onAdClicked() { listener.onAdClicked() }
    override fun onAdDisplayed() { onShown(); listener.onAdDisplayed() }
    override fun onAdDismissed() {
        Constants.isRewardedAdCalled.set(false)
        (adm as MBBidRewardVideoHandler).clearVideoCache()
        listener.onAdDismissed()
    }
    override fun onAdFailedToShow(adsError: AdsError) {
        Constants.isRewardedAdCalled.set(false)
        (adm as MBBidRewardVideoHandler).clearVideoCache()
        listener.onAdFailedToShow(adsError)
    }
}
