package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Stores the loaded ad on [CrackleAppOpenAd].
 */
internal class AppOpenAdResultSetter(private val appOpenAd: CrackleAppOpenAd) : (CachedAd) -> Unit
{
    override fun invoke(cachedAd: CachedAd)
    {
        // Replaces any ad already stored on the app open ad.
        appOpenAd.ad = cachedAd
    }
}
