/*
 * Callbacks for an ad's full lifecycle: load outcome, display outcome, click and dismissal.
 */
package tech.jalvalor.core_sdk.listener

import tech.jalvalor.core_sdk.AdsError

interface CrackleAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adsError: AdsError)
    fun onAdDisplayed()
    fun onAdFailedToShow(adsError: AdsError)
    fun onAdClicked()
    fun onAdDismissed()
}
