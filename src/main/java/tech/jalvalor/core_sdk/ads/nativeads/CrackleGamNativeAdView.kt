/*
 * Hands out cached GAM native ads by response id and renders them. showNativeAd reuses the ad
 * already bound to the id, or else takes the oldest ad from cacheNativeAd and binds it to that id,
 * then wraps it in a CrackleNativeAdView inside a new FrameLayout. destroyNativeAd unbinds the id
 * and destroys its loader. Exceptions are reported to AdFailureLogger instead of being thrown.
 */
package tech.jalvalor.core_sdk.ads.nativeads

import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.ConcurrentLinkedQueue
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.core.AdFailureLogger

object CrackleGamNativeAdView {
    /**
     * Loaded ads not yet bound to a response id, taken oldest first by showNativeAd.
     */
    internal val cacheNativeAd: ConcurrentLinkedQueue<Pair<CrackleAdLoader, CrackleNativeAd>> = ConcurrentLinkedQueue()
    /**
     * Ads bound to a response id, so repeated calls with the same id reuse one ad.
     */
    private val nativeAdView: ConcurrentLinkedQueue<Pair<String, Pair<CrackleAdLoader, CrackleNativeAd>>> = ConcurrentLinkedQueue()

    fun destroyNativeAd(responseId: String) {
        try {
            val adToDestroy = synchronized(nativeAdView) {
                val matchingPair = nativeAdView.find { it.first == responseId }
                matchingPair?.let {
                    nativeAdView.remove(it)
                    it.second
                }
            }
            // Destroy runs outside the lock, and an unknown id does nothing.
            adToDestroy?.first?.destroy()
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GAM_NATIVE_DESTROY_EXCEPTION"
            )
        }
    }
    fun showNativeAd(context: Context, responseId: String, crackleNativeAdViewBinder: CrackleNativeAdViewBinder): FrameLayout {
        val frameLayout = FrameLayout(context)
        try {
            val nativeAd = synchronized(nativeAdView) {
                // If id "a" is shown twice, both calls use the same ad, while a later id "b" takes
                // the next cached ad.
                nativeAdView.find { it.first == responseId }?.second ?: synchronized(cacheNativeAd) {
                    val newAd = cacheNativeAd.poll()
                    newAd?.also { nativeAdView.add(Pair(responseId, it)) }
                }
            }
            nativeAd?.second?.let { ad ->
                val nativeAdLayout = CrackleNativeAdView(context, ad, crackleNativeAdViewBinder)
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdLayout)
            } ?: run {
                AdFailureLogger.reportAdFailure(
                    responseId,
                    "GAM_NATIVE_AD_NOT_EXIST_EXCEPTION"
                )
            }
        }catch (e: Throwable){
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GAM_NATIVE_RENDERING_EXCEPTION"
            )
        }
        return frameLayout
    }
}
