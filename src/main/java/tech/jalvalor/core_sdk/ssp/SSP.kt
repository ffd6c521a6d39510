/*
 * Defines the contract an ad network adapter fulfils so callers can drive any network through one
 * shape. A caller reads the capability flags and calls init, which reports completion through
 * onInitialized. It may then ask for a price through getBid, which answers through a BidListener.
 * Next it calls the load method for a format with floor price, bid response, timeout and
 * placement; load reports through onLoaded, onRevenue and the given Crackle listener. The matching
 * show method takes the loaded ad object back with an Activity and reports through onClosed and
 * onRevenue, and native and banner ads are released through their destroy methods.
 */
package tech.jalvalor.core_sdk.ssp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

interface SSP {

    val name: String

    /**
     * Capability flags like this one are plain reads that the interface does not tie to the load
     * and show methods, so callers have to check them themselves before calling.
     */
    val isBidSupported: Boolean

    val isDefaultAdUnitExists: Boolean

    /**
     * A function rather than a property, so an implementation can work out the answer on every
     * call.
     */
    fun canSetFloorPrice(): Boolean

    val isInterstitialSupported: Boolean

    val isRewardedSupported: Boolean

    val isRewardedInterstitialSupported: Boolean

    val isAppOpenSupported: Boolean

    /**
     * Takes a single format while loadBannerAd and loadUnifiedAd take a list, so a caller holding
     * several formats checks each one separately.
     */
    fun isBannerAdSupported(adFormat: AdFormat): Boolean

    val isNativeAdSupported: Boolean

    val isCachingSupported: Boolean

    fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onInitialized: () -> Unit
    )

    /**
     * floorPrice and currency travel together here, while the onRevenue callbacks of the load and
     * show methods carry only a Double with no currency.
     */
    fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        forceRefresh: Boolean,
        currency: String,
        crackleInAppListener: BidListener
    )

    /**
     * isForceRefresh is typed Any, so the compiler accepts any value and each implementation must
     * interpret what it receives.
     */
    fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        extras: Bundle,
        timeoutSeconds: Int,
        placement: String
    )

    fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        extras: Bundle,
        timeoutSeconds: Int,
        placement: String
    )

    fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        extras: Bundle,
        timeoutSeconds: Int,
        placement: String
    )

    fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        extras: Bundle,
        timeoutSeconds: Int,
        placement: String
    )

    /**
     * Unlike the full-screen load methods, banner loading also takes onClosed and isTestMode, and
     * a list of formats.
     */
    fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        onClosed: () -> Unit,
        extras: Bundle,
        timeoutSeconds: Int,
        isTestMode: Boolean,
        placement: String
    )

    fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> (Unit),
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        extras: Bundle,
        timeoutSeconds: Int,
        placement: String
    )

    /**
     * Takes the same parameters as loadBannerAd plus mediationId.
     */
    fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        isForceRefresh: Any,
        bidResponse: String,
        onClosed: () -> Unit,
        extras: Bundle,
        timeoutSeconds: Int,
        isTestMode: Boolean,
        placement: String,
        mediationId: String
    )

    /**
     * ad is typed Any, so nothing at compile time checks that it is the object this implementation
     * produced when loading; the implementation has to cast it back.
     */
    fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    )

    fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    )

    fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    )

    fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    )

    // Native ad methods
    fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup?

    fun destroyNativeAd(ad: CrackleNativeAd)

    // Banner ad methods
    fun destroyBannerAd(any: Any?)

    fun registerWebView(webView: WebView)

    /**
     * Returns a nullable ViewGroup that callers must handle; unlike showNativeAd, it takes the
     * main view, container, media view and clickable views directly from the caller instead of a
     * view binder.
     */
    fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup?
}
