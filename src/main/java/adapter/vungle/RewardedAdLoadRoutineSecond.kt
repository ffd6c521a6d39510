/*
 * Loads a Vungle rewarded ad in the same way as RewardedAdLoadRoutine, but attaches
 * RewardedAdRiListenerAdapter, so a loaded ad is cached as AdFormat.RI.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.RewardedAd
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Construction does nothing by itself. Work starts only when load is called, and each call creates
 * a new RewardedAd.
 */
class RewardedAdLoadRoutineSecond(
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
            val context = context.applicationContext
            val rewardedAd = RewardedAd(context, placementId)
            // This adapter is the only point where this routine differs from
            // RewardedAdLoadRoutine.
            rewardedAd.adListener = RewardedAdRiListenerAdapter(
                adListener = adListener,
                errorMapper = errorMapper,
                durationMs = durationMs,
                context = this.context,
                rewardedAd = rewardedAd,
                timeoutSeconds = timeoutSeconds,
                tag = tag,
                onLoaded = onLoaded
            )
            rewardedAd.load()
        } catch (e: Throwable) {
            // Setup exceptions reach the listener as the mapper's result for a null error.
            adListener.onAdFailedToLoad(with(errorMapper) { null.toAdsError() })
        }
    }
}
