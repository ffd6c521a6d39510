/*
 * Callbacks for an interstitial ad: a load reports AdDataInterstitial or an AdError, and the
 * display group adds hidden and dismissed events beside clicks and impressions.
 */
package tech.jalvalor.cracklertbsdk.listeners

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial

interface CrackleRtbInterstitialAdListener {

    // AD DATA LISTENERS
    fun onAdLoadSucceeded(p: AdDataInterstitial)
    fun onAdLoadFailed(error: AdError)

    // AD DISPLAY LISTENERS
    fun onAdDisplayed()
    fun onAdHidden()
    fun onAdDismissed()
    fun onAdFailedToDisplay()
    fun onAdClicked()
    fun onAdImpression()
}
