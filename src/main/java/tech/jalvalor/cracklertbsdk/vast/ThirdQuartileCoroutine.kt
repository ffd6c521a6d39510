/*
 * Reports the third quartile to the interstitial's media events, swallowing exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class ThirdQuartileCoroutine(
    private val interstitial: ShowInterstitial
) {

    suspend fun run() {
        try { interstitial.mediaEvents?.thirdQuartile() } catch (_: Exception) {}
    }
}
