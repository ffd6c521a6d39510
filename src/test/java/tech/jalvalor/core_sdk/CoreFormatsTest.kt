package tech.jalvalor.core_sdk

import android.app.Activity
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.ads.CrackleAppOpenAd
import tech.jalvalor.core_sdk.ads.CrackleInterstitialAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder

/**
 * The formats an app asks core_sdk for with its public classes, each served through the ad unit's
 * config, the SDK's filters and waterfall by an adapter that offers it.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class CoreFormatsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity and event list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorded = AdEvents()
    private val events = recorded.events
    private val listener = recorded.listener

    @Test
    fun interstitialLoadsAndShows() {
        // Only the named unit is stored, so the load can only be served through it.
        configureAdUnits("INT_TEST")
        val interstitial = CrackleInterstitialAd(activity, "INT_TEST").also { it.setListener(listener) }
        interstitial.loadAd()
        waitFor { "loaded" in events }
        interstitial.showAd(activity)
        waitFor { "dismissed" in events }
        // The exact list also shows that no failure, click or other callback happened.
        assertEquals(listOf("loaded", "displayed", "dismissed"), events)
    }

    @Test
    fun appOpenAdLoadsAndShows() {
        configureAdUnits("AO_TEST")
        val appOpen = CrackleAppOpenAd(activity, "AO_TEST").also { it.setListener(listener) }
        appOpen.loadAd()
        waitFor { "loaded" in events }
        appOpen.showAd(activity)
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "displayed", "dismissed"), events)
    }

    @Test
    fun nativeAdLoadsAndShowsInTheAppLayout() {
        configureAdUnits("NAT_TEST")
        var nativeAd: CrackleNativeAd? = null
        // forNativeAd is the only callback that sets nativeAd; waitFor blocks until it is set.
        CrackleAdLoader.Builder(activity, "NAT_TEST").forNativeAd { nativeAd = it }.build().loadAd()
        waitFor { nativeAd != null }
        // R here is tech.jalvalor.core_sdk.R, from this file's package, so the layout and ids are
        // the SDK's.
        val binder = CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
            .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
            .setIconImageViewId(R.id.ad_icon).setMediaContentViewGroupId(R.id.ad_media)
            .setCallToActionButtonId(R.id.cta).build()
        val adView = CrackleNativeAdView(activity, nativeAd!!, binder)
        // These texts come from the test ad the adapter serves for NAT_TEST.
        assertEquals(listOf("Test ad", "Test ad body", "Open"),
            listOf(R.id.headline_txt, R.id.body_txt, R.id.cta).map { adView.findViewById<TextView>(it).text.toString() })
    }
}
