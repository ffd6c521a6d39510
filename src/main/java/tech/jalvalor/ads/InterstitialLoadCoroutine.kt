/*
 * Starts an RTB interstitial load and reports the outcome to a CrackleAdListener. Invoking it
 * builds a CrackleRtbInterstitialAd and attaches a listener to it. That listener's load callbacks
 * relaunch on the main thread and hand off to CrackleRtbSsp's nested failure and success handlers.
 * The ad is then requested at the floor price, and errors thrown during this setup are reported as
 * the adapter's internal error.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialAdListener

/**
 * The load itself never uses sspTimeout, placement or onRevenue. They are only forwarded to the
 * success handler, along with context, the adapter and the ad.
 */
internal class InterstitialLoadCoroutine(
    private val adUnitId: String,
    private val context: Context,
    private val floorPrice: Double,
    private val listener: CrackleAdListener,
    private val rtbSspAdapter: CrackleRtbSsp,
    private val sspTimeout: Int,
    private val placement: String,
    private val onRevenue: (Double) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // The placeholder unit id is made app-specific, so DefaultInterstitial in package
            // com.example.app becomes DefaultInterstitial_com.example.app. Any other id passes
            // through unchanged.
            val interstitialAd = CrackleRtbInterstitialAd(
                if (adUnitId == "DefaultInterstitial") "DefaultInterstitial_${context.packageName}" else adUnitId
            )

            interstitialAd.setListener(object : CrackleRtbInterstitialAdListener {
                override fun onAdLoadFailed(adError: AdError) {
                    // Each result is relaunched on Dispatchers.Main in the process lifecycle
                    // scope, so the handlers run on the main thread whatever thread the SDK calls
                    // from.
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                        CrackleRtbSsp.InterstitialLoadFailedCoroutine(listener, adError).run()
                    }
                }

                override fun onAdLoadSucceeded(adData: AdDataInterstitial) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                        CrackleRtbSsp.InterstitialLoadSucceededCoroutine(
                            adData,
                            context,
                            rtbSspAdapter,
                            interstitialAd,
                            sspTimeout,
                            placement,
                            onRevenue,
                            listener
                        ).run()
                    }
                }

                override fun onAdImpression() {
                }

                override fun onAdClicked() {
                }

                override fun onAdDisplayed() {
                }

                override fun onAdHidden() {
                }

                override fun onAdDismissed() {
                }

                override fun onAdFailedToDisplay() {
                }
            })
            interstitialAd.load(floorPrice)

        } catch (_: Throwable) {
            // Only exceptions thrown synchronously while building, registering or starting the
            // load land here. Failures inside the launched coroutines happen later and are outside
            // this try.
            listener.onAdFailedToLoad(rtbSspAdapter.internalErrorMsg)
        }
    }
}
