/*
 * Clears the shared interstitial loading flag, then reports the ad dismissed.
 */
package tech.jalvalor.ads2

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun interstitialClosed(listener: CrackleAdListener) {
    IronSourceAdapter.interstitialLoading.set(false)
    listener.onAdDismissed()
}
