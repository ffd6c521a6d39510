/*
 * Starts an RTB rewarded-ad load and reports the result to a CrackleAdListener. Invoking it builds
 * a CrackleRtbRewardedAd, attaches a listener and requests the ad at the floor price. A failure is
 * converted to an AdsError. A success hands the ad to AdManager's cache, reports per-impression
 * revenue and then signals onAdLoaded, all on the main thread. Errors during setup map to the
 * adapter's internal error.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAd
import tech.jalvalor.cracklertbsdk.data.AdDataRewarded
import tech.jalvalor.cracklertbsdk.data.CrackleReward
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbRewardedAdListener

internal class RewardedLoadCoroutine(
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
            // The placeholder DefaultRewarded gains the app package as a suffix, for example
            // DefaultRewarded_com.example.app, while other ids are used as given.
            val rewardedAd = CrackleRtbRewardedAd(
                if (adUnitId == "DefaultRewarded") "DefaultRewarded_${context.packageName}" else adUnitId
            )

            // The listener is attached before load(floorPrice), so its callbacks are in place by
            // the time a result can be delivered.
            rewardedAd.setListener(object : CrackleRtbRewardedAdListener {
                override fun onAdLoadFailed(adError: AdError) {
                    // Relaunching on Dispatchers.Main in the process lifecycle scope keeps the
                    // listener calls on the main thread whatever thread the SDK reports from.
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                        // The SDK's AdError code and message are copied into an AdsError before
                        // they reach the listener.
                        listener.onAdFailedToLoad(
                            AdsError(
                                adError.code,
                                adError.message
                            )
                        )
                    }
                }

                override fun onAdLoadSucceeded(adData: AdDataRewarded) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                        val ad = CrackleAd(adData.cpm, 0, 0)
                        // The cache receives the adapter's name, the placement, the application
                        // context rather than the given one, the SDK ad object itself and a
                        // CrackleAd built from its cpm.
                        AdManager.cacheAd(
                            context = context.applicationContext,
                            ssp = rtbSspAdapter.name,
                            adType = AdFormat.R,
                            ad = rewardedAd,
                            // a non-positive timeout falls back to the default of 230
                            expirationMinutes = if (sspTimeout <= 0) 230 else sspTimeout,
                            adUnit = placement,
                            ad2 = ad
                        )
                        // A cpm is a price per thousand impressions, so dividing by 1000 gives one
                        // impression's value; a cpm of 2.5 reports 0.0025.
                        onRevenue(adData.cpm / 1000.0)
                        // onAdLoaded comes last, so by the time the listener hears of the load the
                        // ad is already cached and its revenue reported.
                        listener.onAdLoaded()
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

                override fun onUserRewarded(reward: CrackleReward) {
                }
            })
            rewardedAd.load(floorPrice)

        } catch (_: Throwable) {
            // Any Throwable raised while creating the ad, setting its listener or starting the
            // load is reported as the adapter's internal error. Exceptions inside the launched
            // coroutines fall outside this try.
            listener.onAdFailedToLoad(rtbSspAdapter.internalErrorMsg)
        }
    }
}
