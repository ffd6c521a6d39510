/*
 * Destroys a LevelPlay banner view; other types are ignored and any thrown error is swallowed.
 */
package tech.jalvalor.s2

import com.unity3d.mediation.banner.LevelPlayBannerAdView

internal suspend fun destroyBannerAd(ad: Any?) {
    try {
        when (ad) {
            is LevelPlayBannerAdView -> ad.destroy()
        }
    } catch (_: Throwable) {}
}
