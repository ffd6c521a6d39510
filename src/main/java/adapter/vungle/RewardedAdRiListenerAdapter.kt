/*
 * Handles load results for a Vungle rewarded ad and caches successful loads under AdFormat.RI. A
 * failure is mapped and sent to the Crackle listener. A success caches the ad, reports load time
 * in seconds and then notifies the listener. Playback, click and reward callbacks are ignored.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Holds the RewardedAd it was attached to, so the cached object is the instance that was loaded.
 */
class RewardedAdRiListenerAdapter(
    private val adListener: CrackleAdListener,
    private val errorMapper: VungleSsp,
    private val durationMs: Double,
    private val context: Context,
    private val rewardedAd: RewardedAd,
    private val timeoutSeconds: Int,
    private val tag: String,
    private val onLoaded: (elapsedSeconds: Double) -> Unit
) : RewardedAdListener {

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        adListener.onAdFailedToLoad(with(errorMapper) { adError.toAdsError() })
    }

    override fun onAdClicked(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // no-op
    }

    override fun onAdImpression(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        // no-op
    }

    /**
     * The order is cache, then onLoaded, then the listener, so the ad is stored before anyone is
     * told it exists.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        val ad = CrackleAd(
            price = durationMs,
            width = 0,
            height = 0
        )
        val context = context.applicationContext
        // A non-positive timeoutSeconds becomes 230; otherwise the value is used as is. For
        // example, -1 gives 230.
        AdManager.cacheAd(
            context = context,
            ssp = "11",
            adType = AdFormat.RI,
            ad = rewardedAd,
            expirationMinutes = if (timeoutSeconds <= 0) 230 else timeoutSeconds,
            adUnit = tag,
            ad2 = ad
        )

        // durationMs / 1000.0 turns 2500.0 into 2.5 seconds.
        onLoaded(durationMs / 1000.0)
        adListener.onAdLoaded()
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdStart(baseAd: BaseAd) {
        // no-op
    }
}
