/*
 * Relays Vungle rewarded-ad events to the Crackle listeners. Display, click, dismissal and show
 * failures go to adListener, the impression goes to impressionCallback and the reward goes to
 * userRewardListener. Load, loaded and left-application events are dropped.
 */
package adapter.vungle

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class VungleRewardListenerCopy(
    val adListener: CrackleAdListener,
    val errorMapper: VungleSsp,
    val impressionCallback: () -> Unit,
    val userRewardListener: CrackleUserRewardListener
) : RewardedAdListener {
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // The with block makes errorMapper's toAdsError extension available, so the Vungle error
        // is converted before it reaches onAdFailedToShow.
        adListener.onAdFailedToShow(with(errorMapper) { adError.toAdsError() })
    }

    override fun onAdClicked(baseAd: BaseAd) {
        adListener.onAdClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        adListener.onAdDismissed()
    }

    /**
     * A load failure is not reported to any listener here.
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
        // A new CrackleReward with default contents is sent on every reward callback, whatever
        // baseAd holds.
        userRewardListener.onUserRewarded(CrackleReward())
    }

    override fun onAdStart(baseAd: BaseAd) {
        adListener.onAdDisplayed()
    }
}
