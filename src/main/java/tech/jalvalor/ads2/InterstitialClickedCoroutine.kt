/*
 * Forwards an interstitial click to the listener as onAdClicked.
 */
package tech.jalvalor.ads2

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun interstitialClicked(listener: CrackleAdListener) {
    listener.onAdClicked()
}
