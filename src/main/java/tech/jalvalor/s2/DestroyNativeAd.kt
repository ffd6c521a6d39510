/*
 * Destroys the LevelPlay native ad wrapped by a CrackleNativeAd; other wrapped types are left
 * alone and errors are swallowed.
 */
package tech.jalvalor.s2

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd

internal suspend fun destroyNativeAd(nativeAd: CrackleNativeAd) {
    try {
        when (val ad = nativeAd.ad) {
            is LevelPlayNativeAd -> ad.destroyAd()
        }
    } catch (_: Throwable) {}
}
