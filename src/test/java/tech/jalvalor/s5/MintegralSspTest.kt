package tech.jalvalor.s5

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * The Mintegral bidding adapter that s5's provider registers bids for, loads and shows a rewarded
 * ad through the SSP interface.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class MintegralSspTest {

    @Test
    fun rewardedAdBidsLoadsShowsAndRewards() {
        val events = mutableListOf<String>()
        val listener = object : CrackleAdListener {
            override fun onAdLoaded() { events.add("loaded") }
            override fun onAdFailedToLoad(adsError: AdsError) { events.add("load failed ${adsError.message}") }
            override fun onAdDisplayed() { events.add("displayed") }
            override fun onAdFailedToShow(adsError: AdsError) { events.add("show failed ${adsError.message}") }
            override fun onAdClicked() { events.add("clicked") }
            override fun onAdDismissed() { events.add("dismissed") }
        }
        val rewardListener = object : CrackleUserRewardListener {
            override fun onUserRewarded(crackleReward: CrackleReward) { events.add("rewarded ${crackleReward.amount}") }
        }
        val bids = mutableListOf<Bid>()
        val bidListener = object : BidListener {
            override fun onBidReceived(crackleInAppBid: Bid) { bids.add(crackleInAppBid) }
            override fun onBidFailure(adsError: AdsError) { events.add("bid failed ${adsError.message}") }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(AdManager.ssps.keys.containsAll(listOf("5", "12")))
        val ssp = AdManager.ssps.getValue("5")

        ssp.getBid(activity, "PLACEMENT~UNIT", AdFormat.R, 0.5, false, "test-unit", bidListener)
        waitFor { bids.isNotEmpty() }
        val bid = bids.single()
        ssp.loadRewardedAd(activity, "PLACEMENT~UNIT", listener, rewardListener, {}, {}, bid.price, bid.payload, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        val cached = AdCacheManager.cacheAd.first { it.ssp == "5" }

        ssp.showRewardedAd(activity, cached.ad, listener, rewardListener, {}, {})
        waitFor { "rewarded 1" in events }
        assertEquals(listOf("loaded", "displayed", "dismissed", "rewarded 1"), events)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
