/*
 * Relays MBridge bidding-interstitial show callbacks to a CrackleAdListener. On close and on show
 * failure it resets Constants.isInterstitialAdCalled, clears the handler's video cache and then
 * notifies the listener, in that order. onAdShow runs onShown before onAdDisplayed, and the load,
 * resource, end-card and reward callbacks do nothing.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class InterstitialShowListener(
    private val onShown: () -> Unit,
    private val listener: CrackleAdListener,
    private val adm: Any?,
) : NewInterstitialListener {
    override fun onAdClicked(ids: MBridgeIds) { listener.onAdClicked() }
    override fun onAdClose(ids: MBridgeIds, reward: RewardInfo?) {
        Constants.isInterstitialAdCalled.set(false)
        (adm as MBBidNewInterstitialHandler).clearVideoCache()
        listener.onAdDismissed()
    }
    override fun onAdShow(ids: MBridgeIds) { onShown(); listener.onAdDisplayed() }
    override fun onShowFail(ids: MBridgeIds, message: String?) {
        Constants.isInterstitialAdCalled.set(false)
        (adm as MBBidNewInterstitialHandler).clearVideoCache()
        // onShowFail gives only a nullable message, so the error gets code 0, and a null message
        // becomes an empty string.
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
    }
    override fun onAdCloseWithNIReward(ids: MBridgeIds, reward: RewardInfo?) {}
    override fun onEndcardShow(ids: MBridgeIds) {}
    override fun onLoadCampaignSuccess(ids: MBridgeIds) {}
    override fun onResourceLoadFail(ids: MBridgeIds, message: String?) {}
    override fun onResourceLoadSuccess(ids: MBridgeIds) {}
    override fun onVideoComplete(ids: MBridgeIds) {}
}
