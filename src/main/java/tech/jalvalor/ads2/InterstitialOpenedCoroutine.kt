/*
 * Reports an opened interstitial to the listener as displayed, nothing more.
 */
package tech.jalvalor.ads2

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun interstitialOpened(listener: CrackleAdListener) {
    listener.onAdDisplayed()
}
