package tech.jalvalor.cracklertbsdk

import android.app.Activity
import android.os.Looper
import com.org.AmarUjala.news.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial

/** A bid answered by a loopback ad server becomes a loaded interstitial that shows and pings. */
// A plain Application: the SDK needs no app start, and MainApplication's start is not repeated.
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class BidRoundTripTest {
    private val server = AdServer()
    private val events = mutableListOf<String>()
    private var loaded: AdDataInterstitial? = null

    /**
     * Unlike the shared waitFor, this one does not assert. A timeout shows as the following
     * assertion failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun interstitial(adUnitId: String) = CrackleRtbInterstitialAd(adUnitId).apply {
        setListener(object : CrackleRtbInterstitialAdListener {
            // Set only on success, so it stays null after failed loads.
            override fun onAdLoadSucceeded(p: AdDataInterstitial) { loaded = p }
            override fun onAdLoadFailed(error: AdError) { events.add("load failed ${error.code} ${error.message}") }
            override fun onAdDisplayed() {}
            override fun onAdHidden() {}
            override fun onAdDismissed() {}
            override fun onAdFailedToDisplay() {}
            override fun onAdClicked() {}
            override fun onAdImpression() { events.add("impression") }
        })
    }

    @Before
    fun initSdk() {
        var initDone = false
        CrackleRtbSdk.init(RuntimeEnvironment.getApplication()) { initDone = true }
        waitFor { initDone }
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun bidLoadsShowsAndPings() {
        server.markup["interstitial"] = server.vast
        val ad = interstitial("unit-1")
        // Loading starts here, so the markup must already be set.
        ad.load(1.0)
        waitFor { loaded != null }
        assertEquals(AdDataInterstitial(1.5, "USD"), loaded)
        assertTrue(ad.isReady())
        val request = server.hits.first { it.startsWith("interstitial ") }
        // The bid request carries the ad unit id as tagid, and a tmax of 500.
        assertTrue(request, request.contains("\"tagid\":\"unit-1\"") && request.contains("\"tmax\":500"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(activity)
        // Lets show() post its work, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShowInterstitial::class.java.name, intent.component!!.className)
        // The shadow only records the intent, so the interstitial activity is started by hand from
        // it.
        Robolectric.buildActivity(ShowInterstitial::class.java, intent).setup()
        waitFor { "/imp" in server.hits }
        // Only onAdImpression records anything, so this shows it fired exactly once.
        assertEquals(listOf("impression"), events)
        assertTrue("/imp" in server.hits)
    }

    /** No bid is a network failure; a bid whose markup is no VAST document has no media to play. */
    @Test
    fun noBidAndMalformedVastFailTheLoad() {
        // No markup is set yet, so the server answers with an empty body: no bid.
        interstitial("unit-1").load(1.0)
        // The first failure must be in before the markup is set, or this load could get the bad
        // markup instead.
        waitFor { events.size == 1 }
        server.markup["interstitial"] = "<VAST><Ad"
        val ad = interstitial("unit-2")
        ad.load(1.0)
        waitFor { events.size == 2 }
        // The order is fixed by the wait above: the network error (-1) first, then 401 for the bad
        // VAST.
        assertEquals(listOf("load failed -1 Bid failed : Network Error", "load failed 401 No media file"), events)
        assertEquals(null, loaded)
        assertTrue(!ad.isReady())
    }
}
