/*
 * Forwards interstitial display events from the IronSource LevelPlay SDK to a CrackleAdListener.
 * The open, show-failure, click and close callbacks each launch a coroutine on the process-wide
 * lifecycle scope with Dispatchers.Main and hand off to top-level helpers. Only the show-failure
 * path also passes the IronSourceAdapter, together with the SDK error.
 */
package tech.jalvalor.ads2

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Adapter that bridges IronSource's LevelPlayInterstitialListener to CrackleAdListener
 */
internal class InterstitialListenerAdapter(
    private val listener: CrackleAdListener,
    private val adapter: IronSourceAdapter
) : LevelPlayInterstitialListener {

    /**
     * Ready, load-failure and show-succeeded callbacks are deliberately empty, so load outcomes
     * never reach the listener from here.
     */
    override fun onAdReady(adInfo: AdInfo?) {
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        // The SDK callback returns at once, and the helper runs later on the main thread whatever
        // thread the SDK called from.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            interstitialOpened(listener)
        }
    }

    override fun onAdShowSucceeded(adInfo: AdInfo?) {
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            interstitialShowFailed(listener, adapter, error)
        }
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            interstitialClicked(listener)
        }
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            interstitialClosed(listener)
        }
    }
}
