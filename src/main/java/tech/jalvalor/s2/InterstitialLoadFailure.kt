package tech.jalvalor.s2

import com.ironsource.mediationsdk.logger.IronSourceError
import tech.jalvalor.ads2.IronSourceAdapter
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Clears the interstitial loading flag and reports the load failure to [listener].
 */
internal fun IronSourceAdapter.notifyInterstitialLoadFailed(
    listener: CrackleAdListener,
    ironSourceError: IronSourceError?,
) {
    // The flag is cleared before notifying, so a load started from the listener is not seen as
    // still in progress.
    IronSourceAdapter.interstitialLoading.set(false)
    listener.onAdFailedToLoad(toAdsError(ironSourceError))
}
