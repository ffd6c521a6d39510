package tech.jalvalor.core_sdk

import com.org.AmarUjala.news.AppTestRunner
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** initialize starts the SDK's first config fetch; the config server is a loopback stand-in. */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class CrackleSdkTest {

    @Test
    fun initializeStartsTheFirstConfigFetch() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.toString())
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        CrackleSettings.serverUrl = "http://127.0.0.1:${server.address.port}"
        try {
            val context = RuntimeEnvironment.getApplication()
            CrackleSdk.initialize(context) {}
            val end = System.currentTimeMillis() + 15000
            while (requests.none { it.startsWith("/user-module/v4/getAppIdAdUnitsMap") } &&
                System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(requests.toString(), requests.any {
                it.startsWith("/user-module/v4/getAppIdAdUnitsMap") && "appId=${context.packageName}" in it
            })
        } finally {
            server.stop(0)
        }
    }
}
