/*
 * Relays show-time events from the RTB interstitial SDK to the core listener, moving each onto the
 * main thread through the process lifecycle scope. Display failures are reported with the
 * adapter's internalErrorMsg, and impressions run the supplied callback instead of a listener
 * method.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialAdListener

class InterstitialListenerBridge(
    private val listener: CrackleAdListener,
    private val adapter: CrackleRtbSsp,
    private val callback: () -> Unit
) : CrackleRtbInterstitialAdListener {
    override fun onAdClicked() {
        // Launching in the process-wide lifecycle scope on Dispatchers.Main runs the listener on
        // the main thread even if the SDK calls from another thread; the launch is asynchronous,
        // so the listener runs after this method has returned.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdClicked()
        }
    }

    override fun onAdDismissed() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdDismissed()
        }
    }

    override fun onAdDisplayed() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdDisplayed()
        }
    }

    override fun onAdFailedToDisplay() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdFailedToShow(
                adapter.internalErrorMsg
            )
        }
    }

    override fun onAdHidden() {

    }

    override fun onAdImpression() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            callback()
        }
    }

    override fun onAdLoadFailed(error: AdError) {

    }

    override fun onAdLoadSucceeded(p: AdDataInterstitial) {

    }
}
