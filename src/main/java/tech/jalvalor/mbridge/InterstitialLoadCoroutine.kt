/*
 * Creates a bidding interstitial handler from the two parts of `ids` and registers an
 * InterstitialLoadListener that holds that same handler. It mutes the handler when the shared flag
 * asks for it, then loads from the bid string. Load results come back through the listener; only
 * up-front failures are reported here.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

// Loads a bidding interstitial; `ids` holds two ids separated by "~".
internal fun loadInterstitialCoroutine(
    ids: String,
    bid: Any?,
    context: Context,
    listener: CrackleAdListener,
    mintegral: MintegralBiddingSsp,
    price: Double,
    cacheTime: Int,
    adUnitId: String,
    onLoaded: (price: Double) -> Unit,
) {
    try {
        val idList = ids.split("~")

        // A bid that is not a String, or ids that do not split into exactly two parts, go straight
        // to the failure path.
        if (idList.size == 2 && bid is String) {
            val handler = MBBidNewInterstitialHandler(context, idList[0], idList[1]).apply {
                setInterstitialVideoListener(
                    InterstitialLoadListener(
                        price = price,
                        context = context,
                        mintegral = mintegral,
                        handler = this,
                        cacheTime = cacheTime,
                        adUnitId = adUnitId,
                        onLoaded = onLoaded,
                        listener = listener,
                    )
                )

                // Muting is read from the shared shouldMuteAd flag and applied before loadFromBid
                // runs.
                if (Constants.shouldMuteAd.get()) {
                    playVideoMute(1)
                }
            }
            // Returning after the load starts keeps it from also being reported as failed.
            handler.loadFromBid(bid)
            return
        }
    } catch (e: Throwable) {
        // Any failure ends in the internal error below.
    }

    // Malformed ids, a missing bid or an exception all end here.
    Constants.isInterstitialAdCalled.set(false)
    listener.onAdFailedToLoad(mintegral.internalError())
}
