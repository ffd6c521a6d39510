/*
 * Parses VAST from a URL into the rewarded direct ad and reports success, or a 401 failure that is
 * also pinged to the VAST error URLs.
 */
package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.vast.TrackingPinger
import tech.jalvalor.cracklertbsdk.vast.VastParser

internal suspend fun loadVast(
    direct: CrackleRtbRewardedDirect,
    vastUrl: String,
) {
    try {
        // The result is stored before the check, so the parsed data stays on the ad even when the
        // load fails.
        direct.vastData = VastParser(30, vastUrl).loadWithTimeout()

        // A linear creative is required; a missing media file list is accepted, an empty one is not
        if (direct.vastData?.linear != null && direct.vastData?.linear?.mediaFiles?.isEmpty() != true) {
            direct.listener?.onAdLoadSucceeded()
        } else {
            direct.listener?.onAdLoadFailed(AdError(401, "No media file"))
            direct.vastData?.errorUrls?.let { errorUrls ->
                TrackingPinger.pingErrorUrls(errorUrls, 401)
            }
            return
        }
    } catch (ex: Throwable) {
        // Any exception, whether from parsing or from a listener callback, is reported as code
        // 100.
        direct.listener?.onAdLoadFailed(AdError(100, "Vast parsing failed."))
    }
}
