/*
 * Forwards Vungle rewarded-ad callbacks to the Crackle listeners. Start, click, end and play
 * failures go to adListener, impressions go to impressionCallback and rewards go to
 * userRewardListener. The load, loaded and left-application callbacks do nothing.
 */
package adapter.vungle

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class VungleRewardListener(
    val adListener: CrackleAdListener,
    val errorMapper: VungleSsp,
    val impressionCallback: () -> Unit,
    val userRewardListener: CrackleUserRewardListener
) : RewardedAdListener {
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // errorMapper brings toAdsError into scope as an extension, turning the VungleError into
        // the error type that onAdFailedToShow takes.
        adListener.onAdFailedToShow(with(errorMapper) { adError.toAdsError() })
    }

    override fun onAdClicked(baseAd: BaseAd) {
        adListener.onAdClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        adListener.onAdDismissed()
    }

    /**
     * Load results are ignored, so a failed load reaches no listener through this class.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {

    }

    override fun onAdImpression(baseAd: BaseAd) {
        impressionCallback.invoke()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onAdLoaded(baseAd: BaseAd) {
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        // Each reward builds a new CrackleReward with no arguments and does not use baseAd.
        userRewardListener.onUserRewarded(CrackleReward())
    }

    override fun onAdStart(baseAd: BaseAd) {
        adListener.onAdDisplayed()
    }
}
