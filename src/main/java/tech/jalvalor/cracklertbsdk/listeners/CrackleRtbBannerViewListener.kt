/*
 * Callbacks for a banner view: load results report AdData with the ad string or an AdError, and
 * the rest report display events.
 */
package tech.jalvalor.cracklertbsdk.listeners

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.AdData

interface CrackleRtbBannerViewListener {

    // AD DATA LISTENERS
    fun onAdLoadSucceeded(adData: AdData, ad: String)
    fun onAdLoadFailed(error: AdError)

    // AD DISPLAY LISTENERS
    fun onAdDisplayed()
    fun onAdFailedToDisplay()
    fun onAdClicked()
    fun onAdImpression()
}
