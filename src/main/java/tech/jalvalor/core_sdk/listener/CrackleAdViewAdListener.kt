/*
 * Callbacks for a view-based ad: load success, load failure and clicks.
 */
package tech.jalvalor.core_sdk.listener

import tech.jalvalor.core_sdk.AdsError

interface CrackleAdViewAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adsError: AdsError)
    fun onAdClicked()
}
