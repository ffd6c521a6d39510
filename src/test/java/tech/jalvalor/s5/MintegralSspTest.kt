package tech.jalvalor.s5

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.mbridge.msdk.out.MBBannerView
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.mbridge.Constants
import tech.jalvalor.core_sdk.waitFor

/**
 * The Mintegral adapters that s5's provider registers, bidding ("5": bid, then load on the bid
 * token) and direct ("12"): init from the app's crackle_key, then each format they offer loads and
 * shows through the SSP interface. "impression" is the load's onLoaded callback, which the adapters
 * run on the ad's impression; "shown" is the show's callback, which they run as the ad shows.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class MintegralSspTest {

    private val events = mutableListOf<String>()
    private var onDisplayed: () -> Unit = {}
    /**
     * One object takes every listener role, so all callbacks land in one ordered list.
     */
    private val listener = object : CrackleAdListener, CrackleAdViewAdListener, CrackleUserRewardListener, BidListener {
        override fun onAdLoaded() { events.add("loaded") }
        override fun onAdFailedToLoad(adsError: AdsError) { events.add("load failed ${adsError.message}") }
        // onDisplayed lets a test look at the screen while the ad is shown.
        override fun onAdDisplayed() { events.add("displayed"); onDisplayed() }
        override fun onAdFailedToShow(adsError: AdsError) { events.add("show failed ${adsError.message}") }
        override fun onAdClicked() { events.add("clicked") }
        override fun onAdDismissed() { events.add("dismissed") }
        override fun onUserRewarded(crackleReward: CrackleReward) { events.add("rewarded ${crackleReward.amount}") }
        // Bids are kept apart from events, so event orders stay free of them.
        override fun onBidReceived(crackleInAppBid: Bid) { bids.add(crackleInAppBid) }
        override fun onBidFailure(adsError: AdsError) { events.add("bid failed ${adsError.message}") }
    }
    private val bids = mutableListOf<Bid>()
    private val impression: () -> Unit = { events.add("impression") }
    private val shown: () -> Unit = { events.add("shown") }
    private val revenue: (Double) -> Unit = { events.add("revenue $it") }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("crackle_key", "s2=other~~~s5=test-app-id") }
        // Each test starts as a new process does: the SDK not yet initialised, no ad in flight.
        Constants.isInitCalled.set(false)
        // Per-format init results from an earlier test must not be reused.
        Constants.isInitSuccessFuncCallMap.clear()
        // A format flag left set by an earlier test would block this test's load.
        listOf(Constants.isInterstitialAdCalled, Constants.isRewardedAdCalled, Constants.isAppOpenAdCalled).forEach { it.set(false) }
        AdCacheManager.cacheAd.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun rewardedAdBidsLoadsShowsAndRewards() {
        val ssp = initialized("5")
        val bid = bid(ssp, AdFormat.R)
        // The bid's price and payload are passed to the load, which loads on the bid token.
        ssp.loadRewardedAd(activity, "PLACEMENT~UNIT", listener, listener, {}, revenue, bid.price, bid.payload, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        // The bid's price is the ad's price; the revenue callback gets it per impression.
        assertEquals(1.0, cached().crackleAd.price, 0.0)

        ssp.showRewardedAd(activity, cached().ad, listener, listener, shown, {})
        waitFor { "rewarded 1" in events }
        // The revenue of 1.0 / 1000 = 0.001 comes before "loaded". The reward comes after
        // "dismissed".
        assertEquals(listOf("revenue 0.001", "loaded", "shown", "displayed", "dismissed", "rewarded 1"), events)
    }

    @Test
    fun bannerBidsLoadsAndShowsItsPlaceholder() {
        val ssp = initialized("5")
        val bid = bid(ssp, AdFormat.B())
        ssp.loadBannerAd(activity, "PLACEMENT~UNIT", listOf(AdFormat.B()), listener, impression, {}, bid.price, bid.payload, "", {}, Bundle(), 30, false, "test-unit")
        waitFor { "impression" in events }

        // Format B is 320x50 dp.
        assertPlaceholder(showBanner(cached()), 320, 50)
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun interstitialAdBidsLoadsShowsAndFreesItsSlot() {
        val ssp = initialized("5")
        val bid = bid(ssp, AdFormat.I)
        ssp.loadInterstitialAd(activity, "PLACEMENT~UNIT", listener, {}, {}, bid.price, bid.payload, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        ssp.showInterstitialAd(activity, cached().ad, listener, shown, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "shown", "displayed", "dismissed"), events)
        // The interstitial flag is cleared on dismissal, so another interstitial may load.
        assertTrue(ssp.isInterstitialSupported)
    }

    @Test
    fun appOpenAdBidsLoadsAndShowsItsSplash() {
        val ssp = initialized("5")
        val bid = bid(ssp, AdFormat.AO)
        ssp.loadAppOpenAd(activity, "PLACEMENT~UNIT", listener, {}, {}, bid.price, bid.payload, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        showAppOpenAndAssertSplash(ssp)
    }

    @Test
    fun nativeAdBidsLoadsAndShowsInTheAppLayout() {
        val ssp = initialized("5")
        val bid = bid(ssp, AdFormat.N)
        ssp.loadNativeAd(activity, "PLACEMENT~UNIT", listener, impression, {}, bid.price, bid.payload, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        showNativeAndAssertFilled(ssp)
    }

    @Test
    fun directBannerLoadsAndShowsItsPlaceholder() {
        val ssp = initialized("12")
        ssp.loadBannerAd(activity, "PLACEMENT~UNIT", listOf(AdFormat.RB), listener, impression, {}, 800.0, false, "", {}, Bundle(), 30, false, "test-unit")
        waitFor { "impression" in events }

        val banner = showBanner(cached())
        // The direct banner itself takes the 300x250 dp size. The MBBannerView is its first child.
        assertEquals(Color.LTGRAY, ((banner.getChildAt(0) as MBBannerView).background as ColorDrawable).color)
        assertEquals(dp(300), banner.layoutParams.width)
        assertEquals(dp(250), banner.layoutParams.height)
        assertEquals(listOf("loaded", "impression"), events)
    }

    @Test
    fun directInterstitialAdLoadsShowsAndFreesItsSlot() {
        val ssp = initialized("12")
        ssp.loadInterstitialAd(activity, "PLACEMENT~UNIT", listener, {}, revenue, 2500.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        // The floor is the ad's price; the revenue callback gets it per impression.
        assertEquals(2500.0, cached().crackleAd.price, 0.0)

        ssp.showInterstitialAd(activity, cached().ad, listener, shown, {})
        waitFor { "dismissed" in events }
        // The floor of 2500 is reported per impression as 2500 / 1000 = 2.5.
        assertEquals(listOf("revenue 2.5", "loaded", "shown", "displayed", "dismissed"), events)
        assertTrue(ssp.isInterstitialSupported)
    }

    @Test
    fun directRewardedAdLoadsShowsAndRewards() {
        val ssp = initialized("12")
        ssp.loadRewardedAd(activity, "PLACEMENT~UNIT", listener, listener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        ssp.showRewardedAd(activity, cached().ad, listener, listener, shown, {})
        waitFor { "rewarded 1" in events }
        // The reward arrives after dismissal, which is why the wait above is on it.
        assertEquals(listOf("loaded", "shown", "displayed", "dismissed", "rewarded 1"), events)
        assertTrue(ssp.isRewardedSupported)
    }

    @Test
    fun directAppOpenAdLoadsAndShowsItsSplash() {
        val ssp = initialized("12")
        ssp.loadAppOpenAd(activity, "PLACEMENT~UNIT", listener, {}, {}, 1000.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        showAppOpenAndAssertSplash(ssp)
    }

    @Test
    fun directNativeAdLoadsAndShowsInTheAppLayout() {
        val ssp = initialized("12")
        ssp.loadNativeAd(activity, "PLACEMENT~UNIT", listener, impression, {}, 1000.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }

        showNativeAndAssertFilled(ssp)
    }

    @Test
    fun unitIdsWithoutTheirPlacementPartFailAndFreeTheFormat() {
        val bidding = initialized("5")
        // A unit id without its "PLACEMENT~" part is rejected with "Internal Error".
        bidding.getBid(activity, "UNIT", AdFormat.I, 0.0, false, "test-unit", listener)
        waitFor { events.isNotEmpty() }
        // The failed bid must not leave the interstitial format marked as in use.
        assertTrue(bidding.isInterstitialSupported)

        val direct = AdManager.ssps.getValue("12")
        direct.loadRewardedAd(activity, "UNIT", listener, listener, {}, {}, 1.0, false, "", Bundle(), 30, "test-unit")
        // The bid failure is recorded first, then the load failure, two events in all.
        waitFor { events.size == 2 }
        assertTrue(direct.isRewardedSupported)
        assertEquals(listOf("bid failed Internal Error", "load failed Internal Error"), events)
    }

    private fun initialized(name: String): SSP {
        val ssp = AdManager.ssps.getValue(name)
        var ready = false
        ssp.init(activity, "", InitConfig(), { ready = true })
        waitFor { ready }
        return ssp
    }

    private fun bid(ssp: SSP, adFormat: AdFormat): Bid {
        // Every bid here asks with a floor of 0.5.
        ssp.getBid(activity, "PLACEMENT~UNIT", adFormat, 0.5, false, "test-unit", listener)
        waitFor { bids.isNotEmpty() }
        // Exactly one bid must arrive per request.
        return bids.single()
    }

    private fun cached(): CachedAd = AdCacheManager.cacheAd.single()

    /**
     * Rounds to the nearest pixel: at density 1.5, 50 dp is 75.5, which becomes 75.
     */
    private fun dp(value: Int) = (value * activity.resources.displayMetrics.density + 0.5f).toInt()

    /** Puts the cached banner view on screen, as CrackleAdView does with the first item of the ad. */
    private fun showBanner(cachedAd: CachedAd): ViewGroup {
        val banner = (cachedAd.ad as List<*>).first() as ViewGroup
        activity.findViewById<ViewGroup>(android.R.id.content).addView(banner)
        return banner
    }

    private fun assertPlaceholder(banner: ViewGroup, widthDp: Int, heightDp: Int) {
        val bannerView = banner.getChildAt(0) as MBBannerView
        assertEquals(Color.LTGRAY, (bannerView.background as ColorDrawable).color)
        assertEquals(dp(widthDp), bannerView.layoutParams.width)
        assertEquals(dp(heightDp), bannerView.layoutParams.height)
    }

    /** The splash shows in a container on the activity's content, which is emptied on dismissal. */
    private fun showAppOpenAndAssertSplash(ssp: SSP) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        var splash: View? = null
        // The splash is read at display time because its container is emptied on dismissal.
        onDisplayed = { splash = (content.getChildAt(content.childCount - 1) as ViewGroup).getChildAt(0) }
        ssp.showAppOpenAd(activity, cached().ad, listener, shown, {})
        waitFor { "dismissed" in events }
        assertEquals(Color.LTGRAY, (splash!!.background as ColorDrawable).color)
        // The container stays on the content view but no longer holds the splash.
        assertEquals(0, (content.getChildAt(content.childCount - 1) as ViewGroup).childCount)
        assertEquals(listOf("loaded", "shown", "displayed", "dismissed"), events)
    }

    private fun showNativeAndAssertFilled(ssp: SSP) {
        val binder = CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
            .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
            .setAdvertiserTextViewId(R.id.secondary_txt).setIconImageViewId(R.id.ad_icon)
            .setMediaContentViewGroupId(R.id.ad_media).setStarRatingContentViewGroupId(R.id.rating_bar_frame)
            .setOptionsContentViewGroupId(R.id.options_view).setCallToActionButtonId(R.id.cta).build()
        val view = ssp.showNativeAd(activity, cached().ad as CrackleNativeAd, binder)!!
        assertEquals("Test ad", view.findViewById<TextView>(R.id.headline_txt).text)
        assertEquals("Mintegral test ad", view.findViewById<TextView>(R.id.body_txt).text)
        assertEquals("Open", view.findViewById<TextView>(R.id.cta).text)
        // The test ad has no advertiser, so that view is hidden.
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.secondary_txt).visibility)
        assertTrue(view.findViewById<ImageView>(R.id.ad_icon).drawable is ColorDrawable)
        assertTrue((view.findViewById<FrameLayout>(R.id.ad_media).getChildAt(0) as ImageView).drawable is ColorDrawable)
        // The ad's rating of 4 fills the RatingBar placed in the template's frame.
        assertEquals(4f, (view.findViewById<FrameLayout>(R.id.rating_bar_frame).getChildAt(0) as RatingBar).rating)
        // A native show reports only its impression, with no "shown" or "displayed".
        assertEquals(listOf("loaded", "impression"), events)
    }
}
