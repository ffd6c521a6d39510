/*
 * Turns a Bid into an app-open ad load. When invoked, it calls loadAd on CrackleAppOpenAd's helper
 * with every captured value, the bid and a fixed true argument.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class AppOpenAdResultHandler(
    private val context: Context,
    private val adUnitInfo: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdListener?,
    private val price: Double,
    private val flag: Boolean,
    private val callback: () -> Unit,
    private val index1: Int,
    private val index2: Int,
    private val error: AdsError,
    private val retryCount: Int
) : (Bid) -> Unit {
    override fun invoke(bid: Bid) {
        with(CrackleAppOpenAd.helper) {
            // The arguments are positional, so their order must match the helper's loadAd
            // parameters; the literal true sits between the bid and the error.
            loadAd(
                context, adUnitInfo, adUnitId, listener,
                price, flag, callback,
                index1, index2, bid, true, error, retryCount
            )
        }
    }
}
