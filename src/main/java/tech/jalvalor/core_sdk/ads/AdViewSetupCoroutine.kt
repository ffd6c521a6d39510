package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Delivers a loaded ad: native ads go to [onSuccess], anything else is rendered
 * into a new [CrackleAdView] that is handed to [onViewCreated] and kept on the loader.
 */
suspend fun setupAdView(
    loader: CrackleAdLoader,
    viewModel: CachedAd,
    onSuccess: (CrackleNativeAd?) -> Unit,
    onViewCreated: (CrackleAdView) -> Unit,
) {
    // The listener hears of the load before the view is built, so it fires even if rendering later
    // throws.
    loader.adViewListener?.onAdLoaded()
    val adInfo = viewModel.ad
    if (adInfo is CrackleNativeAd) {
        onSuccess(adInfo)
    } else {
        val adView = CrackleAdView(loader.context)
        adView.ad = viewModel
        adView.renderAd(viewModel)
        onViewCreated(adView)
        loader.adView = adView
    }
    // The loading flag is cleared only after delivery, so a new load cannot start while a view is
    // still being attached.
    loader.canLoad.set(false)
}
