package tech.jalvalor.core_sdk

import com.org.AmarUjala.news.AppTestRunner
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.ConfigRepository
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.ItemList
import tech.jalvalor.core_sdk.core.SdkSettings
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.network.ApiClient

/** The rules the SDK's ad loads rest on. */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class AdRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The SDK keeps its cache, settings and cap store in static objects, so every test starts from
     * fresh ones.
     */
    @Before
    fun freshState() {
        AdCacheManager.appSettings = SdkSettings()
        AdCacheManager.cacheAd.clear()
        FrequencyCapper.frequencyCapStore = ItemList()
    }

    @Test
    fun frequencyCapStopsLoadsUntilImpressionsLeaveTheWindow() {
        val failures = mutableListOf<AdsError>()
        val listener = object : CrackleAdViewAdListener {
            override fun onAdLoaded() {}
            override fun onAdFailedToLoad(adsError: AdsError) { failures.add(adsError) }
            override fun onAdClicked() {}
        }
        var allowed = 0
        // Only the last lambda counts loads that pass the cap; a refused load goes to the listener
        // instead.
        fun load(unit: AdUnitInfo) =
            FrequencyCapper.loadWithFrequencyCap(unit, listener, null, true, AtomicBoolean(false), {}) { allowed++ }
        // One impression recorded lets a load through. With the second, the limit of 2 is reached,
        // so the next load fails with frequencyCappingReached.
        val twoPerMinute = AdUnitInfo(b = "capped", l = 2, m = 60)
        FrequencyCapper.recordImpression(twoPerMinute)
        load(twoPerMinute)
        FrequencyCapper.recordImpression(twoPerMinute)
        load(twoPerMinute)
        assertEquals(1, allowed)
        assertEquals(listOf(AdErrors.frequencyCappingReached), failures)
        // the same two impressions with a window of zero seconds have left it
        load(twoPerMinute.copy(m = 0))
        assertEquals(2, allowed)
    }

    @Test
    fun floorPriceSelectsTheAdUnitBucketAndTheCachedAd() {
        // SSP "1": ids in buckets of one (aa = 0.01), each bucket 50 cents (o)
        val unit = AdUnitInfo(a = "B", b = "floor", d = "id1,id2,id3,id4", o = 50, aa = 0.01)
        // The last price picks the 50-cent bucket: 0.5 falls in the 1st, 0.75 in the 2nd and 2.0
        // in the 4th. The earlier argument does not change it (5.0 still gives id4).
        assertEquals("id1", AdUnitSelector.selectFloorPriceAdUnit(unit, "1", 0.0, 0.5))
        assertEquals("id2", AdUnitSelector.selectFloorPriceAdUnit(unit, "1", 0.75, 0.75))
        assertEquals("id4", AdUnitSelector.selectFloorPriceAdUnit(unit, "1", 5.0, 2.0))
        // 2.5 would need a 5th bucket, and there are only four ids, so no unit is chosen.
        assertEquals("", AdUnitSelector.selectFloorPriceAdUnit(unit, "1", 0.75, 2.5))
        // buckets of 10 cents: a floor of 1.10 (1.1 * 100 is a hair above 110 in doubles) is the 11th bucket's
        val tenCents = AdUnitInfo(a = "B", b = "floor", d = (1..20).joinToString(",") { "id$it" }, o = 10, aa = 0.01)
        assertEquals("id11", AdUnitSelector.selectFloorPriceAdUnit(tenCents, "1", 1.1, 1.1))
        // An expiry of Long.MAX_VALUE keeps both ads from counting as expired.
        val cheap = CachedAd("5", unit, Any(), Long.MAX_VALUE, CrackleAd(0.5, 320, 50), null)
        val dear = CachedAd("5", unit, Any(), Long.MAX_VALUE, CrackleAd(2.0, 320, 50), null)
        AdCacheManager.cacheAd.addAll(listOf(cheap, dear))
        // With a floor of 1.0, the ad priced 2.0 is returned and the one at 0.5 is not.
        assertEquals(dear, AdCacheUtils.findCachedAdForUnit(unit, 1.0))
    }

    @Test
    fun expiredCachedAdsAreDropped() {
        val now = System.currentTimeMillis()
        val fresh = CachedAd("5", AdUnitInfo(a = "B", b = "fresh"), Any(), now + 60_000, CrackleAd(1.0, 320, 50), null)
        // Its expiry is 1 ms in the past.
        val expired = CachedAd("5", AdUnitInfo(a = "B", b = "expired"), Any(), now - 1, CrackleAd(1.0, 320, 50), null)
        AdCacheManager.cacheAd.addAll(listOf(fresh, expired))
        AdCacheManager.expireCachedAds(context)
        assertEquals(listOf(fresh), AdCacheManager.cacheAd.toList())
    }

    @Test
    fun theStandInsConfigAnswerLeavesTheDefaults(): Unit = runBlocking {
        // The socket is closed at once, so the port is free again by the time the server binds it.
        val port = ServerSocket(0).use { it.localPort }
        // Needs python3 on the PATH and the project root as the working directory, since the
        // script path is relative. inheritIO puts the server's output in the test log.
        val server = ProcessBuilder("python3", "stubs/backend/server.py", port.toString()).inheritIO().start()
        try {
            // This is a deadline 10 s ahead. A connect is tried every 50 ms until one succeeds.
            val started = System.currentTimeMillis() + 10_000
            while (runCatching { Socket("localhost", port).close() }.isFailure && System.currentTimeMillis() < started) Thread.sleep(50)
            CrackleSettings.serverUrl = "http://localhost:$port"
            // data!! fails the test if the server gave no data.
            val answer = ApiClient.request("${CrackleSettings.serverUrl}/user-module/v4/getAppIdAdUnitsMap", "GET").data!!
            val repository = ConfigRepository(context)
            val defaults = repository.getAdUnits()
            // {} carries no encrypted config: nothing is stored and the defaults stay
            repository.saveApiData(answer)
            assertEquals(defaults, repository.getAdUnits())
            assertEquals(SdkSettings(), AdCacheManager.appSettings)
        } finally {
            // Stopped in finally so the python process does not outlive a failed test.
            server.destroy()
        }
    }
}
