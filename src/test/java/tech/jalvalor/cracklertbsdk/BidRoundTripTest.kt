package tech.jalvalor.cracklertbsdk

import android.app.Activity
import android.os.Looper
import com.org.AmarUjala.news.AppTestRunner
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialAdListener
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial

/** A bid answered by a loopback ad server becomes a loaded interstitial that shows and pings. */
// A plain Application: the SDK needs no app start, and MainApplication's start is not repeated.
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class BidRoundTripTest {
    private val hits = Collections.synchronizedList(mutableListOf<String>())

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bidLoadsShowsAndPings() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        val vast = """<VAST><Ad id="a"><InLine><Impression><![CDATA[$base/vimp]]></Impression><Creatives><Creative><Linear>
            <Duration>00:00:10</Duration><MediaFiles><MediaFile type="video/mp4"><![CDATA[$base/clip.mp4]]></MediaFile></MediaFiles>
            </Linear></Creative></Creatives></InLine></Ad></VAST>"""
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = if (path == "/getBid/v2") {
                hits.add(exchange.requestHeaders.getFirst("Ad-Format-Type") + " " +
                    PayloadDecryptor.decrypt(exchange.requestBody.readBytes(), ApiService.keyBytes))
                val bid = JSONObject().put("winner_price", 1.5).put("winner_ad_markup", vast).put("winner_curr", "USD")
                    .put("winner_demand_partner", "dp").put("creative_width", 320).put("creative_height", 480)
                    .put("click_url", "$base/click").put("imp_url", "$base/imp").put("q1_url", "").put("q2_url", "")
                    .put("q3_url", "").put("q4_url", "").put("exp_time", 3600).put("log_flag", 0).put("rwd_url", "")
                with(PayloadEncryptor) { bid.toString().encryptAndGzip(ApiService.keyBytes) }
            } else {
                hits.add(path)
                ByteArray(0)
            }
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        ApiService.baseUrl = base
        try {
            var initDone = false
            CrackleRtbSdk.init(RuntimeEnvironment.getApplication()) { initDone = true }
            waitFor { initDone }

            var loaded: AdDataInterstitial? = null
            var impressions = 0
            val ad = CrackleRtbInterstitialAd("unit-1")
            ad.setListener(object : CrackleRtbInterstitialAdListener {
                override fun onAdLoadSucceeded(p: AdDataInterstitial) { loaded = p }
                override fun onAdLoadFailed(error: AdError) {}
                override fun onAdDisplayed() {}
                override fun onAdHidden() {}
                override fun onAdDismissed() {}
                override fun onAdFailedToDisplay() {}
                override fun onAdClicked() {}
                override fun onAdImpression() { impressions++ }
            })
            ad.load(1.0)
            waitFor { loaded != null }
            assertEquals(AdDataInterstitial(1.5, "USD"), loaded)
            assertTrue(ad.isReady())
            val request = hits.first { it.startsWith("interstitial ") }
            assertTrue(request, request.contains("\"tagid\":\"unit-1\"") && request.contains("\"tmax\":500"))

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            ad.show(activity)
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(ShowInterstitial::class.java.name, intent.component!!.className)
            Robolectric.buildActivity(ShowInterstitial::class.java, intent).setup()
            waitFor { "/imp" in hits }
            assertEquals(1, impressions)
            assertTrue("/imp" in hits)
        } finally {
            server.stop(0)
        }
    }
}
