/*
 * Clears the shared interstitial loading flag, then reports a show failure with the SDK error
 * converted by the adapter.
 */
package tech.jalvalor.ads2

import com.ironsource.mediationsdk.logger.IronSourceError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun interstitialShowFailed(
    listener: CrackleAdListener,
    adapter: IronSourceAdapter, error: IronSourceError?,
) {
    IronSourceAdapter.interstitialLoading.set(false)
    listener.onAdFailedToShow(adapter.toAdsError(error))
}
