/*
 * Carries the arguments of an interstitial load so that, once a Bid arrives, the load is repeated
 * with that bid through CrackleInterstitialAd.load. Every stored field is forwarded unchanged in
 * the order load expects, and the received bid is inserted after maxAttempts.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialLoadResultAction(
    private val context: Context,
    private val request: AdUnitInfo,
    private val placementId: String,
    private val adListener: CrackleAdListener?,
    private val bidFloor: Double,
    private val autoShow: Boolean,
    private val onComplete: () -> Unit,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val error: AdsError,
    private val loadFlags: Int,
) : (Bid) -> Unit {
    override fun invoke(it: Bid) {
        // The boolean that follows the bid is always true for calls made through this callback.
        CrackleInterstitialAd.load(
            context,
            request,
            placementId,
            adListener,
            bidFloor,
            autoShow,
            onComplete,
            attempt,
            maxAttempts,
            it,
            true,
            error,
            loadFlags
        )
    }
}
