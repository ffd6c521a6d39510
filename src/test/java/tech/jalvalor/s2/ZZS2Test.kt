package tech.jalvalor.s2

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
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * The LevelPlay adapter that s2's provider registers loads and shows a rewarded ad through the SSP
 * interface.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class ZZS2Test {

    @Test
    fun rewardedAdLoadsShowsAndRewards() {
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
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(AdManager.ssps.keys.containsAll(listOf("2", "9")))
        val ssp = AdManager.ssps.getValue("2")

        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        waitFor { "loaded" in events }
        val cached = AdCacheManager.cacheAd.first { it.ssp == "2" }
        assertEquals(1500.0, cached.crackleAd.price, 1e-9)

        ssp.showRewardedAd(activity, cached.ad, listener, rewardListener, {}, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "displayed", "rewarded 1", "dismissed"), events)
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
