/*
 * When invoked, reloads the app-open ad through AppOpenAdLoader using its current fields, with the
 * current time in milliseconds as a string.
 */
package tech.jalvalor.core_sdk.ads

internal class AppOpenAdCacheReference(
    private val receiver: CrackleAppOpenAd
) : Function0<Unit> {
    override fun invoke() {
        AppOpenAdLoader.loadAdWithDefaults(
            receiver.context,
            receiver.adUnitInfo,
            { System.currentTimeMillis().toString() }.invoke(),
            receiver.listener,
            receiver.floorPrice
        )
    }
}
