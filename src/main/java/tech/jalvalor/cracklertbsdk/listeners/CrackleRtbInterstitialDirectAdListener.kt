/*
 * Callbacks for a direct interstitial: a successful load carries no bid data, and there is no
 * hidden event.
 */
package tech.jalvalor.cracklertbsdk.listeners

import tech.jalvalor.cracklertbsdk.AdError

interface CrackleRtbInterstitialDirectAdListener {

    // AD DATA LISTENERS
    fun onAdLoadSucceeded()
    fun onAdLoadFailed(error: AdError)

    // AD DISPLAY LISTENERS
    fun onAdDisplayed()
    fun onAdDismissed()
    fun onAdFailedToDisplay()
    fun onAdClicked()
    fun onAdImpression()
}
