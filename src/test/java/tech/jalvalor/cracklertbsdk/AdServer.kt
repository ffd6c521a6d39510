package tech.jalvalor.cracklertbsdk

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor

/**
 * The tests' loopback ad server, set as ApiService.baseUrl: a bid request (/getBid/v2) is answered
 * with the markup set for its Ad-Format-Type (none set: no fill), any other path with the file set
 * for it (else an empty 200). Every request is kept in hits: a bid as "<format> <request JSON>",
 * anything else as its path.
 */
internal class AdServer : AutoCloseable {
    /**
     * Port 0 lets the system choose a free port, and base takes whatever it picked.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val base = "http://127.0.0.1:${server.address.port}"
    val hits: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Keyed by the Ad-Format-Type header value, e.g. "interstitial".
     */
    val markup = mutableMapOf<String, String>()
    val files = mutableMapOf<String, ByteArray>()

    /** A linear VAST ad whose impression, start, first quartile and complete trackers and clip are on this server. */
    val vast = """<VAST version="4.0"><Ad id="a"><InLine><AdSystem>Loopback test server</AdSystem><AdTitle>Test clip</AdTitle>
        <Impression><![CDATA[$base/vimp]]></Impression><Error><![CDATA[$base/error?c=[ERRORCODE]]]></Error>
        <Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>
        <Tracking event="start"><![CDATA[$base/start]]></Tracking><Tracking event="firstQuartile"><![CDATA[$base/firstQuartile]]></Tracking>
        <Tracking event="complete"><![CDATA[$base/complete]]></Tracking></TrackingEvents>
        <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="320" height="480"><![CDATA[$base/clip.mp4]]></MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = if (path == "/getBid/v2") {
                val format = exchange.requestHeaders.getFirst("Ad-Format-Type")
                // Decrypted with ApiService.keyBytes, the same key the SDK encrypts with, so hits
                // hold readable JSON.
                hits.add(format + " " + PayloadDecryptor.decrypt(exchange.requestBody.readBytes(), ApiService.keyBytes))
                // No markup for the format gives an empty body, which the SDK treats as no bid.
                markup[format]?.let { bid(it) } ?: ByteArray(0)
            } else {
                hits.add(path)
                files[path] ?: ByteArray(0)
            }
            // For HttpServer, -1 means no body and 0 would mean a chunked body of any length, so
            // an empty body must use -1.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            // Closing the response stream also ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // This is global: each new server points the SDK at itself, replacing any earlier one.
        ApiService.baseUrl = base
    }

    private fun bid(adMarkup: String): ByteArray {
        // The price 1.5 and currency "USD" are what the load test expects back in
        // AdDataInterstitial.
        val bid = JSONObject().put("winner_price", 1.5).put("winner_ad_markup", adMarkup).put("winner_curr", "USD")
            .put("winner_demand_partner", "dp").put("creative_width", 320).put("creative_height", 50)
            .put("click_url", "$base/click").put("imp_url", "$base/imp").put("q1_url", "").put("q2_url", "")
            .put("q3_url", "").put("q4_url", "").put("exp_time", 3600).put("log_flag", 0).put("rwd_url", "")
        // encryptAndGzip is an extension declared in PayloadEncryptor, hence the with.
        return with(PayloadEncryptor) { bid.toString().encryptAndGzip(ApiService.keyBytes) }
    }

    override fun close() = server.stop(0)
}
