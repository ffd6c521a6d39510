/*
 * Shows a loaded app-open ad, which is a LevelPlay interstitial here, and reports each outcome to
 * the Crackle listener.
 */
package tech.jalvalor.ads2

import android.app.Activity
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal suspend fun appOpenAdShowCoroutine(
    ad: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    adapter: LevelPlaySsp
) {
    try {
        // Null, a non-interstitial object or an ad that is not ready is reported as a show
        // failure, and showAd is never called.
        if (ad is LevelPlayInterstitialAd && ad.isAdReady) {
            ad.setListener(
                AppOpenAdShowListener(listener, adapter)
            )
            ad.showAd(activity)
        } else {
            listener.onAdFailedToShow(adapter.toAdsError())
        }
    } catch (_: Throwable) {
        // An exception from the ready check, setListener or showAd becomes the same show failure.
        listener.onAdFailedToShow(adapter.toAdsError())
    }
}
