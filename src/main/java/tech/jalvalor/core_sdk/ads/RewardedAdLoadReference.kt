package tech.jalvalor.core_sdk.ads

/**
 * Deferred call that loads and caches a rewarded ad for the given
 * [CrackleRewardedAd] with a fresh request id.
 */
internal class RewardedAdLoadReference(private val receiver: CrackleRewardedAd) : () -> Unit
{

    // Fields are read at invocation time, so later changes to the receiver's listeners or floor
    // price are picked up.
    override fun invoke()
    {
        val context = receiver.context
        val adUnitInfo = receiver.adUnitInfo
        // Leaves reloadAllowed at its false default, so a failed load here is not reported through
        // the listener.
        RewardedAdLoader2.loadAd(
            context,
            adUnitInfo,
            System.currentTimeMillis().toString(),
            receiver.listener,
            receiver.rewardListener,
            receiver.floorPrice
        )
    }
}
