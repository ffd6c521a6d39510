/*
 * Handles load results for a Vungle rewarded ad. A load failure goes to the Crackle listener as a
 * mapped error. A successful load caches the RewardedAd in AdManager, reports the load time to
 * onLoaded and then tells the listener. All playback callbacks, including the reward itself, are
 * ignored here.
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
 *  Forwards Vungle rewarded ad load callbacks to a Crackle ad listener and caches the loaded ad.
 */
class RewardedAdListenerAdapter(
    private val adListener: CrackleAdListener,
    private val errorMapper: VungleSsp,
    private val durationMs: Double,
    private val context: Context,
    private val rewardedAd: RewardedAd,
    private val timeoutSeconds: Int,
    private val tag: String,
    private val onLoaded: (elapsedSeconds: Double) -> Unit
) : RewardedAdListener {

    /**
     * The mapper's toAdsError extension turns the Vungle error into the listener's error type.
     */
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
     * Caching comes before the onAdLoaded call, so a listener that reacts immediately can already
     * find the ad in AdManager.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        // The durationMs value fills the price field and the size is left at 0 by 0.
        val ad = CrackleAd(
            price = durationMs,
            width = 0,
            height = 0
        )
        val context = context.applicationContext
        // When timeoutSeconds is not positive, expirationMinutes defaults to 230; otherwise the
        // value is passed through unchanged. For example, 0 gives 230 and 45 gives 45.
        AdManager.cacheAd(
            context = context,
            ssp = "11",
            adType = AdFormat.R,
            ad = rewardedAd,
            expirationMinutes = if (timeoutSeconds <= 0) 230 else timeoutSeconds,
            adUnit = tag,
            ad2 = ad
        )

        // The milliseconds are converted to seconds, so 1500.0 ms is reported as 1.5.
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
