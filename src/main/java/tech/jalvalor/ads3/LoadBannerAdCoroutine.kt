/*
 * Requests one ad unit as either a native ad or an Ad Manager banner, using the first requested
 * format for the request and template and all formats for the allowed banner sizes. A native
 * result is rendered into a sized RelativeLayout chosen by format, and that container is cached. A
 * banner result is detached from any old parent and cached directly. In both cases paid events go
 * to paidClick and the listener hears of the load last. Failures and clicks reach the listener,
 * and impressions go to impClick.
 */
package tech.jalvalor.ads3

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAdOptions
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s3.GoogleMobileAdsSsp

/**
 * Loads a banner that may be served either as a native ad rendered into a banner template
 * or as an Ad Manager banner view, and caches whichever arrives.
 */
internal fun loadBannerAd(
    adFormats: List<AdFormat>,
    adapter: GoogleMobileAdsSsp,
    ecpm: Double,
    query: String,
    bundle: Bundle,
    context: Context,
    adUnitId: String,
    adListener: CrackleAdViewAdListener,
    adTimeout: Int,
    cacheKey: String,
    paidClick: (ecPmValue: Double) -> Unit,
    impClick: () -> Unit
) {
    runCatching {
        // Throws if the list is empty, which lands in the onFailure branch below.
        val adFormat = adFormats[0]
        // The B, LB and AB formats pass their own p to the request. Every other format gets the
        // base request.
        val adRequest = when (adFormat) {
            is AdFormat.B -> adapter.buildAdRequest(
                ecpm, query, bundle, adFormat.p
            )

            is AdFormat.LB -> adapter.buildAdRequest(
                ecpm, query, bundle, adFormat.p
            )

            is AdFormat.AB -> adapter.buildAdRequest(
                ecpm, query, bundle, adFormat.p
            )

            else -> adapter.buildAdRequest(ecpm, query, bundle)
        }

        // One loader offers both a native and a banner slot. The banner slot accepts the sizes of
        // every format in the list, flattened together. Whichever ad type is served triggers its
        // own callback.
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                RelativeLayout(context).apply {
                    // Defaults to a 320×50 dp container centred in a FrameLayout parent, with a
                    // matching banner template.
                    val params = FrameLayout.LayoutParams(
                        adapter.dpToPx(context, 320f), adapter.dpToPx(context, 50f)
                    )
                    params.gravity = Gravity.CENTER
                    layoutParams = params
                    // The record holds the dp dimensions, not the pixel values computed above.
                    var adObject = CrackleAd(ecpm, 320, 50)
                    var adViewBinder =
                        CrackleNativeAdViewBinder.Builder(R.layout.native_banner_layout_template)
                            .setHeadlineTextViewId(R.id.headline_txt)
                            .setAdvertiserTextViewId(R.id.secondary_txt)
                            .setIconImageViewId(R.id.ad_icon)
                            .setOptionsContentViewGroupId(R.id.options_view)
                            .setCallToActionButtonId(R.id.cta)
                            .build()
                    // LB enlarges the container to 320×100 and adds body and rating views. RB uses
                    // 300×250 and adds media. Any other format keeps the 320×50 banner template.
                    when (val adFormat = adFormats[0]) {
                        is AdFormat.LB -> {
                            val params = FrameLayout.LayoutParams(
                                adapter.dpToPx(context, 320f),
                                adapter.dpToPx(context, 100f)
                            )
                            params.gravity = Gravity.CENTER
                            layoutParams = params
                            // Keeps the eCPM and the width of 320, so the record becomes 320×100.
                            adObject = adObject.copy(height = 100)
                            adViewBinder = CrackleNativeAdViewBinder.Builder(
                                R.layout.native_large_layout_template
                            )
                                .setHeadlineTextViewId(R.id.headline_txt)
                                .setBodyTextViewId(R.id.body_txt)
                                .setAdvertiserTextViewId(R.id.secondary_txt)
                                .setIconImageViewId(R.id.ad_icon)
                                .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                                .setOptionsContentViewGroupId(R.id.options_view)
                                .setCallToActionButtonId(R.id.cta)
                                .build()
                        }

                        // RB is matched by equality rather than by type, unlike LB.
                        AdFormat.RB -> {
                            val params = FrameLayout.LayoutParams(
                                adapter.dpToPx(context, 300f),
                                adapter.dpToPx(context, 250f)
                            )
                            params.gravity = Gravity.CENTER
                            layoutParams = params
                            // For example, the record becomes eCPM by 300×250, replacing both
                            // defaults.
                            adObject = adObject.copy(width = 300, height = 250)
                            adViewBinder = CrackleNativeAdViewBinder.Builder(
                                R.layout.native_rectangle_layout_template
                            )
                                .setHeadlineTextViewId(R.id.headline_txt)
                                .setBodyTextViewId(R.id.body_txt)
                                .setAdvertiserTextViewId(R.id.secondary_txt)
                                .setIconImageViewId(R.id.ad_icon)
                                .setMediaContentViewGroupId(R.id.ad_media)
                                .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                                .setOptionsContentViewGroupId(R.id.options_view)
                                .setCallToActionButtonId(R.id.cta)
                                .build()
                        }

                        else -> {}
                    }
                    // Leaves the rendered native view as the container's only child.
                    removeAllViews()
                    addView(
                        adapter.showNativeAd(
                            context, with(adapter) { nativeAd.toCrackleNativeAd(context) }, adViewBinder
                        )
                    )
                    AdManager.initFromConfig(context, nativeAd.responseInfo.toString())
                    // The container itself, not the native ad, is cached in a one-element list.
                    // The fallback timeout here is 55, unlike the app open path.
                    AdManager.cacheAd(
                        context.applicationContext, adapter.name, adFormats[0], listOf(this),
                        if (adTimeout > 0) adTimeout else 55, cacheKey, adObject
                    )
                    // Converts micros to whole units, so 1,500,000 micros reports 1.5.
                    nativeAd.onPaidEventListener = OnPaidEventListener { adValue ->
                        paidClick(adValue.valueMicros.div(1000000.0))
                    }
                    adListener.onAdLoaded()
                }
            }
            .forAdManagerAdView({ adManagerAdView ->
                // Detach the view from any previous container before caching it
                val parent = adManagerAdView.parent
                // A view still attached elsewhere could not be added to a new container. Clearing
                // the parent removes it, but it also removes every sibling.
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                // Uses the served size when known and falls back to 320×250 otherwise.
                val adObject = CrackleAd(
                    ecpm,
                    adManagerAdView.adSize?.width ?: 320,
                    adManagerAdView.adSize?.height ?: 250,
                )
                AdManager.initFromConfig(
                    context, adManagerAdView.responseInfo.toString()
                )
                // Here the ad view itself is cached, so a later destroy sees it directly rather
                // than through a container.
                AdManager.cacheAd(
                    context.applicationContext, adapter.name, adFormats[0],
                    listOf(adManagerAdView), if (adTimeout > 0) adTimeout else 55,
                    cacheKey, adObject
                )
                adManagerAdView.onPaidEventListener = OnPaidEventListener { adValue ->
                    paidClick(adValue.valueMicros.div(1000000.0))
                }
                // As on the native path, the listener is notified only after caching and wiring
                // paid events.
                adListener.onAdLoaded()
            }, *adFormats.map { adapter.getAdSizes(it, context) }.flatten().toTypedArray())
            .withAdListener(object : AdListener() {
                // Clicks from either ad type reach the listener.
                override fun onAdClicked() {
                    adListener.onAdClicked()
                }

                // A single failure callback covers the whole request, whichever ad type was asked
                // for.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdManager.initFromConfig(context, error.responseInfo.toString())
                    adListener.onAdFailedToLoad(AdsError(error.code, error.message))
                }

                // Impressions go only to impClick, never to the listener.
                override fun onAdImpression() {
                    impClick()
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(adRequest)
    }.onFailure {
        // A synchronous failure is reported through the listener, as on the app open path.
        adListener.onAdFailedToLoad(adapter.internalErrorMsg)
    }
}
