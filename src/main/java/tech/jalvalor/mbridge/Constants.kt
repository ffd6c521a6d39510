/*
 * Mutable state shared across the whole process: atomic flags for initialization, for each ad
 * format's request and for muting, plus a list of deferred callbacks.
 */
package tech.jalvalor.mbridge

import java.util.concurrent.atomic.AtomicBoolean

object Constants {
    internal val isInitCalled = AtomicBoolean(false)
    internal val isInitSuccessFuncCallMap = mutableListOf<() -> Unit>()
    internal val isInterstitialAdCalled = AtomicBoolean(false)
    internal val isRewardedAdCalled = AtomicBoolean(false)
    internal val isAppOpenAdCalled = AtomicBoolean(false)
    internal val shouldMuteAd = AtomicBoolean(false)
}
