/*
 * Creates a Vungle rewarded ad for a placement and attaches a RewardedAdListenerAdapter, which
 * caches the ad as AdFormat.R once it loads. Load outcomes arrive through that adapter. Only
 * exceptions thrown while the load is being set up are reported here.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.RewardedAd
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 *  Routine for rewarded ad loading.
 */
class RewardedAdLoadRoutine(
    private val context: Context,
    private val placementId: String,
    private val adListener: CrackleAdListener,
    private val errorMapper: VungleSsp,
    private val durationMs: Double,
    private val timeoutSeconds: Int,
    private val tag: String,
    private val onLoaded: (elapsedSeconds: Double) -> Unit
) {

    suspend fun load() {
        try {
            // The ad gets the application context, and the adapter receives the original context
            // through this.context.
            val context = context.applicationContext
            val rewardedAd = RewardedAd(context, placementId)
            rewardedAd.adListener = RewardedAdListenerAdapter(
                adListener = adListener,
                errorMapper = errorMapper,
                durationMs = durationMs,
                context = this.context,
                rewardedAd = rewardedAd,
                timeoutSeconds = timeoutSeconds,
                tag = tag,
                onLoaded = onLoaded
            )
            // The listener is set before load so that every load callback reaches it.
            rewardedAd.load()
        } catch (e: Throwable) {
            // A thrown exception has no VungleError, so null is mapped to an error for the
            // listener.
            adListener.onAdFailedToLoad(with(errorMapper) { null.toAdsError() })
        }
    }
}
