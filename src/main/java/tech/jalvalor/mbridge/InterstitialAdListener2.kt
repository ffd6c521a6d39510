/*
 * Forwards the interstitial SDK's show, close, show-failure and click callbacks to a
 * CrackleAdListener, while the load and video progress callbacks do nothing. Close and show
 * failure end an ad the same way: they reset the shared interstitial flag in Constants, clear the
 * handler's video cache, and then notify the listener. The handler is held as Any and cast when
 * used, so it must be an MBNewInterstitialHandler or those two callbacks throw ClassCastException.
 */
package tech.jalvalor.mbridge

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialAdListener2(
    private val onShow: () -> Unit,
    private val listener: CrackleAdListener,
    private val handler: Any
) : NewInterstitialListener {

    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
        // Ad Load Campaign Success
    }

    override fun onResourceLoadSuccess(p0: MBridgeIds?) {
        // Ad Resource Load Success
    }

    override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
        // Ad Resource Load Fail
    }

    override fun onAdShow(p0: MBridgeIds?) {
        // onShow runs before the listener receives onAdDisplayed.
        onShow()
        listener.onAdDisplayed()
    }

    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
        Constants.isInterstitialAdCalled.set(false)
        (handler as MBNewInterstitialHandler).clearVideoCache()
        listener.onAdDismissed()
    }

    override fun onShowFail(p0: MBridgeIds?, p1: String?) {
        Constants.isInterstitialAdCalled.set(false)
        (handler as MBNewInterstitialHandler).clearVideoCache()
        // The error code is always 0, and a null SDK message becomes an empty string.
        listener.onAdFailedToShow(AdsError(0, p1.orEmpty()))
    }

    override fun onVideoComplete(p0: MBridgeIds?) {
        // Ad Video Complete
    }

    override fun onEndcardShow(p0: MBridgeIds?) {
        // Ad Endcard Show
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
        // Ad Close with NIReward
    }
}
