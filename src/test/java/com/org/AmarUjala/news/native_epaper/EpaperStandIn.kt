package com.org.AmarUjala.news.native_epaper

import android.os.Looper
import com.org.AmarUjala.news.AUWUtility.API
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.robolectric.Shadows.shadowOf

/**
 * The e-paper backend on loopback for the tests: one city's editions (a main edition of three
 * pages), its page images, city trending, analytics and the subscription services.
 */
class EpaperStandIn : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
  val base: String

  init {
    base = "http://127.0.0.1:${server.address.port}/"
    val editions = """{"data":[{"link":"${base}edition/lucknow/01.html?main","image":"${base}pages/lucknow/01/hdimage.jpg","type":"Epaper","title":"","count":"3","isCount":false}]}"""
    reply("/Version1", "application/json") { query -> if (query?.contains("type=main") == true) """[{"id":"city-1","slug":"lucknow","edition":"lucknow","auwebCityFullSlug":"uttar-pradesh/lucknow","auwebCitySlug":"lucknow"}]""".toByteArray() else editions.toByteArray() }
    reply("/pages", "image/png") { PNG }
    reply("/trending", "application/json") { """{"data":[]}""".toByteArray() }
    reply("/event", "application/json") { """{"status":"ok"}""".toByteArray() }
    reply("/election", "application/json") { """{"message":"ok"}""".toByteArray() }
    server.start()
    API.EPAPER_SERVICE_URL = base
    API.EPAPER_CITY_TRENDING = base + "trending?city="
    API.EPAPER_ANALYTICS_URL = base + "event"
    API.ElectionAPIDomain = base + "election/"
    API.ElectionAPIDomainShift = base + "election/"
  }

  private fun reply(path: String, type: String, body: (String?) -> ByteArray) {
    server.createContext(path) { exchange ->
      val bytes = body(exchange.requestURI.query)
      exchange.responseHeaders.add("Content-Type", type)
      exchange.sendResponseHeaders(200, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
  }

  override fun close() = server.stop(0)

  companion object {
    // a 1x1 PNG
    private val PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")

    /** Runs the main looper until the condition holds (the services answer on other threads). */
    fun waitFor(condition: () -> Boolean) {
      val deadline = System.currentTimeMillis() + 20_000
      while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
    }
  }
}
