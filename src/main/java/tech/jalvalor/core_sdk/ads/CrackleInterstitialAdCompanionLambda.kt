/*
 * A Runnable that defers a call to CrackleInterstitialAd.load with the captured arguments, passing
 * each one unchanged except bid, which becomes a new Bid() when it is null.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class CrackleInterstitialAdCompanionLambda(private val companion: CrackleInterstitialAd.Companion, private val context: Context, private val adUnitInfo: AdUnitInfo, private val requestId: String, private val listener: CrackleAdListener?, private val price: Double, private val bidding: Boolean, private val onSuccess: () -> Unit, private val index: Int, private val total: Int, private val bid: Bid?, private val cacheable: Boolean, private val error: AdsError, private val attempt: Int) : Runnable {
    override fun run(): Unit = CrackleInterstitialAd.load(context, adUnitInfo, requestId, listener, price, bidding, onSuccess, index, total, bid ?: Bid(), cacheable, error, attempt)
}
