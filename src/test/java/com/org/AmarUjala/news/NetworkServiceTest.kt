package com.org.AmarUjala.news

import android.os.Looper
import com.android.volley.Request
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Network.NetworkService
import com.org.AmarUjala.news.Network.RequestBean
import com.org.AmarUjala.news.Network.UrlCache
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NetworkServiceTest {

  @Test
  fun getCallReachesTheServerWithItsClientHeaderAndReportsTheBody() {
    // Port 0 takes a free loopback port; backlog 0 uses the system default.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/menu") { exchange ->
      val body = "menu for ${exchange.requestHeaders.getFirst("client")}".toByteArray()
      // The length is the body's byte count, not its character count.
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      val url = "http://127.0.0.1:${server.address.port}/menu"
      var result: Pair<String, String>? = null
      val listener = INetworkEvent { service, response -> result = service to response }
      val request = RequestBean().apply { client = "android-app" }
      NetworkService(listener, RuntimeEnvironment.getApplication(), url, "get", Request.Priority.HIGH, UrlCache.NONE, UrlCache.NONE)
          .call(request)
      val deadline = System.currentTimeMillis() + 20_000
      // Volley delivers responses on the main looper, so it is idled until the listener runs or 20
      // s pass.
      while (result == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
      assertEquals(url to "menu for android-app", result)
    } finally {
      // In finally, so a failed assertion still releases the port; 0 means no grace period.
      server.stop(0)
    }
  }
}
