package tech.jalvalor.s3

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdEvents
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.waitFor

/**
 * The Google Mobile Ads adapter that s3's provider registers inits, loads and shows each format it
 * supports through the SSP interface, and builds its Ad Manager requests by its own rules.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class GoogleMobileAdsSspTest {

    private val recorded = AdEvents()
    private val events = recorded.events
    private val listener = recorded.listener
    private val viewListener = recorded.viewListener
    private val rewardListener = recorded.rewardListener
    private val impression = recorded.impression
    private lateinit var activity: Activity
    /**
     * Looked up on every access rather than held by the instance.
     */
    private val ssp get() = AdManager.ssps.getValue("3")

    @Before
    fun initAdapter() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Init is not awaited, so the loads run right after it returns.
        ssp.init(activity, "", InitConfig(false, "1.1.2", "https://sdk.example", 1.0, false)) {}
    }

    @Test
    fun rewardedAdLoadsShowsAndRewards() {
        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, {}, {}, 1.5, false, "", Bundle(), 30, "test-unit")
        val cached = loaded()
        // The price is the floor as given, with no scaling.
        assertEquals(1.5, cached.crackleAd.price, 0.0)
        ssp.showRewardedAd(activity, cached.ad, listener, rewardListener, impression, {})
        // Checked right after the show returns, with no wait. The whole sequence must already be
        // recorded.
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun interstitialAdLoadsAndShows() {
        ssp.loadInterstitialAd(activity, "INTERSTITIAL_TEST", listener, {}, {}, 1.5, false, "", Bundle(), 30, "test-unit")
        ssp.showInterstitialAd(activity, loaded().ad, listener, impression, {})
        assertEquals(listOf("loaded", "displayed", "impression", "dismissed"), events)
    }

    @Test
    fun rewardedInterstitialAdLoadsShowsAndRewards() {
        ssp.loadRewardedInterstitialAd(activity, "REWARDED_INTERSTITIAL_TEST", listener, rewardListener, {}, {}, 1.5, false, "", Bundle(), 30, "test-unit")
        ssp.showRewardedInterstitialAd(activity, loaded().ad, listener, rewardListener, impression, {})
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun appOpenAdLoadsAndShows() {
        ssp.loadAppOpenAd(activity, "APP_OPEN_TEST", listener, {}, {}, 1.5, false, "", Bundle(), 30, "test-unit")
        ssp.showAppOpenAd(activity, loaded().ad, listener, impression, {})
        assertEquals(listOf("loaded", "displayed", "impression", "dismissed"), events)
    }

    @Test
    fun rectangleBannerLoadsAtItsSizeAndShows() {
        ssp.loadBannerAd(activity, "BANNER_TEST", listOf(AdFormat.RB), viewListener, impression, {}, 1.5, false, "", {}, Bundle(), 30, false, "test-unit")
        val cached = loaded()
        val banner = (cached.ad as List<*>).single() as AdManagerAdView
        // RB sizes both the Ad Manager view and the cached ad at 300x250.
        assertEquals(listOf(300, 250, 300, 250), listOf(banner.adSize.width, banner.adSize.height, cached.crackleAd.width, cached.crackleAd.height))

        // The banner's impression is only reported once it is on screen.
        activity.setContentView(banner)
        waitFor { "impression" in events }
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun nativeAdLoadsAndShowsInTheAppLayout() {
        ssp.loadNativeAd(activity, "NATIVE_TEST", viewListener, impression, {}, 1.5, false, "", Bundle(), 30, "test-unit")
        val nativeAd = loaded().ad as CrackleNativeAd
        val binder = CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
            .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
            .setMediaContentViewGroupId(R.id.ad_media).setCallToActionButtonId(R.id.cta).build()
        val adView = ssp.showNativeAd(activity, nativeAd, binder) as NativeAdView
        // The view must be bound to the very native object that was loaded.
        assertSame(nativeAd.ad, adView.nativeAd)
        assertEquals(listOf("Test Ad", "Test ad NATIVE_TEST", "Open"),
            listOf(adView.headlineView, adView.bodyView, adView.callToActionView).map { (it as TextView).text.toString() })
        // The MediaView goes inside the template's ad_media container.
        assertSame(adView.findViewById<View>(R.id.ad_media), adView.mediaView!!.parent)

        activity.setContentView(adView)
        waitFor { "impression" in events }
        assertEquals(listOf("loaded", "impression"), events)
    }

    // The floor goes out in whole cents, rounded up but not pushed up by float noise (1.1 * 100 is
    // 110.00000000000001); a zero floor sends none. Consent refused after init sends npa=1.
    @Test
    fun adRequestCarriesFloorInCentsAndConsent() {
        val googleAds = ssp as GoogleMobileAdsSsp
        // The fourth argument is the collapsible position sent in the network extras.
        fun request(floor: Double) = googleAds.buildAdRequest(floor, "https://news.example/a", Bundle(), "top") as AdManagerAdRequest
        // 0.011 is 1.1 cents, which rounds up to "2". A floor of 0.0 leaves no "ct" key.
        assertEquals(listOf("150", "110", "2", null), listOf(1.5, 1.1, 0.011, 0.0).map { request(it).customTargeting.getString("ct") })
        val extras = request(1.5).getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals(listOf("1", "top"), listOf(extras.getString("npa"), extras.getString("collapsible")))
        assertEquals("https://news.example/a", request(1.5).contentUrl)
    }

    // The ad is taken out of the shared cache, as the core takes an ad it shows.
    private fun loaded(): CachedAd {
        waitFor { "loaded" in events }
        // The newest "3" ad is removed, so ads from earlier loads in a shared cache are not
        // reused.
        return AdCacheManager.cacheAd.last { it.ssp == "3" }.also { AdCacheManager.cacheAd.remove(it) }
    }
}
