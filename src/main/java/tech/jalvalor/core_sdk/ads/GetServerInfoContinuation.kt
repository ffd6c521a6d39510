/*
 * Returns a coroutine body that signals the loader's view listener, if one is set, then passes the
 * cached ad as CrackleNativeAd to the callback.
 */
package tech.jalvalor.core_sdk.ads

import kotlinx.coroutines.CoroutineScope
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.CachedAd

fun getServerInfoContinuation(
    loader: CrackleAdLoader, function: (CrackleNativeAd) -> Unit, cachedAd: CachedAd
): suspend CoroutineScope.() -> Unit = {
    loader.adViewListener?.onAdLoaded()
    function(cachedAd.ad as CrackleNativeAd)
}
