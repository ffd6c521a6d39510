/*
 * Shows a loaded LevelPlay interstitial and sends each outcome to the Crackle listener through
 * InterstitialAdShowListener.
 */
package tech.jalvalor.ads2

import android.app.Activity
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal suspend fun interstitialAdShowCoroutine(
    ad: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    adapter: LevelPlaySsp
) {
    try {
        // Null, a non-interstitial object or an ad that is not ready fails at once with the
        // argument-less error, and showAd is never called.
        if (ad is LevelPlayInterstitialAd && ad.isAdReady) {
            ad.setListener(
                InterstitialAdShowListener(listener, adapter)
            )
            ad.showAd(activity)
        } else {
            listener.onAdFailedToShow(adapter.toAdsError())
        }
    } catch (_: Throwable) {
        listener.onAdFailedToShow(adapter.toAdsError())
    }
}
