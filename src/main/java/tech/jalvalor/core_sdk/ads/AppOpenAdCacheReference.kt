package tech.jalvalor.core_sdk.ads

/**
 * Preloads an app open ad. The current time in milliseconds is used as its adUnitId, so ids differ
 * between calls made at least a millisecond apart.
 */
internal class AppOpenAdCacheReference(
    private val receiver: CrackleAppOpenAd
) : Function0<Unit> {
    override fun invoke() {
        AppOpenAdLoader.loadAd(
            context = receiver.context,
            adUnitInfo = receiver.adUnitInfo,
            adUnitId = { System.currentTimeMillis().toString() }.invoke(),
            adListener = receiver.listener,
            floorPrice = receiver.floorPrice
        )
    }
}
