package tech.jalvalor.s2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.core_sdk.AdEvents
import tech.jalvalor.core_sdk.waitFor

/**
 * The LevelPlay adapter ("2") and the legacy ironSource adapter ("9") that s2's provider registers:
 * init from the app's crackle_key, then each format they offer loads and shows through the SSP
 * interface. "impression" is the load's onLoaded callback, which the adapters run on the ad's
 * impression.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class LevelPlaySspTest {

    private val recorded = AdEvents()
    private val events = recorded.events
    private val listener = recorded.listener
    private val viewListener = recorded.viewListener
    private val rewardListener = recorded.rewardListener
    private val impression = recorded.impression
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Entries are separated by "~~~" and keyed by provider. The s1 entry makes the adapter
        // pick out its own s2 value.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("crackle_key", "s1=other~~~s2=test-app-key") }
        // The cache is shared across tests; cached() expects exactly one ad in it.
        AdCacheManager.cacheAd.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun rewardedAdLoadsShowsAndRewards() {
        val ssp = initialized("2")
        // This floor of 1500.0 is checked below as the ad's price.
        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, impression, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        // LevelPlay reports revenue per impression; the adapter prices the ad per thousand.
        assertEquals(1500.0, cached().crackleAd.price, 1e-9)

        ssp.showRewardedAd(activity, cached().ad, listener, rewardListener, {}, {})
        waitFor { "dismissed" in events }
        // For "2", the impression comes after "displayed" and before the reward.
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun bannerLoadsAndShowsItsPlaceholder() {
        val ssp = initialized("2")
        ssp.loadBannerAd(activity, "BANNER_TEST", listOf(AdFormat.RB), viewListener, impression, {}, 0.0, false, "", {}, Bundle(), 30, false, "test-unit")
        // The banner's onLoaded callback runs at impression, so waiting for "loaded" alone is too
        // early.
        waitFor { "impression" in events }

        // RB is 300x250 dp.
        assertPlaceholder(showBanner(cached()), 300, 250)
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun interstitialAdLoadsAndShows() {
        val ssp = initialized("2")
        ssp.loadInterstitialAd(activity, "INTERSTITIAL_TEST", listener, impression, {}, 0.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        ssp.showInterstitialAd(activity, cached().ad, listener, {}, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "displayed", "impression", "dismissed"), events)
    }

    @Test
    fun rewardedInterstitialAdLoadsShowsAndRewards() {
        val ssp = initialized("2")
        ssp.loadRewardedInterstitialAd(activity, "REWARDED_INTERSTITIAL_TEST", listener, rewardListener, impression, {}, 0.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        ssp.showRewardedInterstitialAd(activity, cached().ad, listener, rewardListener, {}, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun appOpenAdLoadsAndShows() {
        val ssp = initialized("2")
        ssp.loadAppOpenAd(activity, "APP_OPEN_TEST", listener, impression, {}, 0.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        ssp.showAppOpenAd(activity, cached().ad, listener, {}, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "displayed", "impression", "dismissed"), events)
    }

    @Test
    fun nativeAdLoadsAndShowsInTheAppLayout() {
        val ssp = initialized("2")
        ssp.loadNativeAd(activity, "NATIVE_TEST", viewListener, impression, {}, 0.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        // The large template has no media slot, so the binder leaves it unset.
        val binder = CrackleNativeAdViewBinder.Builder(R.layout.native_large_layout_template)
            .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
            .setAdvertiserTextViewId(R.id.secondary_txt).setIconImageViewId(R.id.ad_icon)
            .setCallToActionButtonId(R.id.cta).build()
        // showNativeAd returns a nullable view. A null result fails this test at once.
        val view = ssp.showNativeAd(activity, cached().ad as CrackleNativeAd, binder)!!
        waitFor { "impression" in events }
        assertEquals("Test ad", view.findViewById<TextView>(R.id.headline_txt).text)
        assertEquals("A test native ad", view.findViewById<TextView>(R.id.body_txt).text)
        assertEquals("Test advertiser", view.findViewById<TextView>(R.id.secondary_txt).text)
        assertEquals("Open", view.findViewById<TextView>(R.id.cta).text)
        // The icon must be set from the ad, here as a plain color drawable.
        assertTrue(view.findViewById<ImageView>(R.id.ad_icon).drawable is ColorDrawable)
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun unifiedAdTakesTheNativeUnitWhenGivenElseABannerOnTheAdUnit() {
        val ssp = initialized("2")
        // An empty ad unit would fail, so the load succeeds only on the native unit.
        ssp.loadUnifiedAd(activity, "", listOf(AdFormat.U()), viewListener, {}, {}, 0.0, false, "", {}, Bundle(), 30, false, "test-unit", "NATIVE_TEST")
        // The native unit is used even though a banner format was asked for.
        waitFor { "loaded" in events }
        assertTrue(cached().ad is CrackleNativeAd)

        // The first ad leaves the cache, so cached() finds only the banner.
        AdCacheManager.cacheAd.clear()
        ssp.loadUnifiedAd(activity, "BANNER_TEST", listOf(AdFormat.U()), viewListener, {}, {}, 0.0, false, "", {}, Bundle(), 30, false, "test-unit", "")
        // Events accumulate across both loads, so this waits for the second "loaded".
        waitFor { events.count { it == "loaded" } == 2 }
        // A unified banner is cached like a plain banner: a list holding one view.
        assertTrue((cached().ad as List<*>).single() is LevelPlayBannerAdView)
    }

    @Test
    fun legacyBannerLoadsAndShowsItsPlaceholder() {
        val ssp = initialized("9")
        ssp.loadBannerAd(activity, "BANNER_TEST", listOf(AdFormat.B()), viewListener, impression, {}, 0.0, false, "", {}, Bundle(), 30, false, "test-unit")
        waitFor { "impression" in events }
        // One banner at a time: the next waits until this one is destroyed.
        assertFalse(ssp.isBannerAdSupported(AdFormat.B()))

        assertPlaceholder(showBanner(cached()), 320, 50)
        ssp.destroyBannerAd((cached().ad as List<*>).single())
        // The slot frees up asynchronously after destroy.
        waitFor { ssp.isBannerAdSupported(AdFormat.B()) }
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun legacyInterstitialAdLoadsShowsAndFreesItsSlot() {
        val ssp = initialized("9")
        ssp.loadInterstitialAd(activity, "INTERSTITIAL_TEST", listener, impression, {}, 0.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        // The legacy adapter holds one interstitial at a time until it is dismissed.
        assertFalse(ssp.isInterstitialSupported)

        ssp.showInterstitialAd(activity, cached().ad, listener, {}, {})
        waitFor { "dismissed" in events }
        // The legacy adapter reports the impression before "displayed", unlike "2".
        assertEquals(listOf("loaded", "impression", "displayed", "dismissed"), events)
        assertTrue(ssp.isInterstitialSupported)
    }

    @Test
    fun legacyRewardedAdLoadsShowsAndRewards() {
        val ssp = initialized("9")
        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, impression, {}, 2.5, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        // The legacy adapter keeps the floor as the price unscaled.
        assertEquals(2.5, cached().crackleAd.price, 1e-9)

        ssp.showRewardedAd(activity, cached().ad, listener, rewardListener, {}, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "impression", "displayed", "rewarded 1", "dismissed"), events)
        // The rewarded slot is free again once the ad is dismissed.
        assertTrue(ssp.isRewardedSupported)
    }

    private fun initialized(name: String): SSP {
        val ssp = AdManager.ssps.getValue(name)
        var ready = false
        ssp.init(activity, "", InitConfig(), { ready = true })
        waitFor { ready }
        return ssp
    }

    /**
     * single() throws when the cache holds no ad or more than one.
     */
    private fun cached(): CachedAd = AdCacheManager.cacheAd.single()

    /** Puts the cached banner view on screen, as CrackleAdView does with the first item of the ad. */
    private fun showBanner(cachedAd: CachedAd): ViewGroup {
        val banner = (cachedAd.ad as List<*>).first() as ViewGroup
        activity.findViewById<ViewGroup>(android.R.id.content).addView(banner)
        return banner
    }

    private fun assertPlaceholder(banner: ViewGroup, widthDp: Int, heightDp: Int) {
        val density = activity.resources.displayMetrics.density
        val placeholder = banner.getChildAt(0)
        assertEquals(Color.LTGRAY, (placeholder.background as ColorDrawable).color)
        // Pixel size is dp times density, truncated. At density 1.5, 300 dp is 450 px.
        assertEquals((widthDp * density).toInt(), placeholder.layoutParams.width)
        assertEquals((heightDp * density).toInt(), placeholder.layoutParams.height)
    }
}
