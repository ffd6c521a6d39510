package tech.jalvalor.core_sdk.ads

/**
 * Reference to [CrackleRewardedAd]'s loadAndCacheAd: loads a rewarded ad for the receiver,
 * using the current time as request id.
 */
internal class RewardedAdLoadReference3(
    private val receiver: CrackleRewardedAd,
) : () -> Unit {
    /**
     * The request id is the current time in milliseconds as a string, so two loads in the same
     * millisecond share an id.
     */
    override fun invoke() {
        loadRewardedAd(
            receiver.context,
            receiver.adUnitInfo,
            System.currentTimeMillis().toString(),
            receiver.listener,
            receiver.floorPrice,
            receiver.loadCallback,
        )
    }
}
