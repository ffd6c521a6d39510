package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger
import tech.jalvalor.cracklertbsdk.vast.VastParser

/**
 * Parses the interstitial's VAST markup, as loadVast does for the rewarded ad, and reports the
 * result to the ad's listener.
 */
internal class DirectVastLoaderCoroutine(
    private val direct: CrackleRtbInterstitialDirect,
    private val adm: String
) {
    suspend fun run() {
        try {
            direct.adData = VastParser(5, adm).loadWithTimeout()
            // Passes when linear exists and mediaFiles is not empty; a null mediaFiles list also
            // passes.
            if (direct.adData?.linear != null && direct.adData?.linear?.mediaFiles?.isEmpty() != true) {
                direct.adListener?.onAdLoadSucceeded()
            } else {
                direct.adListener?.onAdLoadFailed(AdError(401, "No media file"))
                direct.adData?.errorUrls?.let { TrackingPinger.pingErrorUrls(it, 401) }
            }
        } catch (ex: Throwable) {
            // Any parse exception or timeout is reported as error 100, and no error urls are
            // pinged.
            direct.adListener?.onAdLoadFailed(AdError(100, "Vast parsing failed."))
        }
    }
}
