package tech.jalvalor.core_sdk

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.CrackleModule
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * initializeCrackleSdk as the React bridge calls it resolves, and starts the SDK's first config
 * fetch; the config server is a loopback stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class CrackleSdkTest {

    @Test
    fun initializeResolvesAndStartsTheFirstConfigFetch() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 lets the system choose a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.toString())
            // A 404 with length -1 sends no body. Only the request paths matter here.
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        // Set before initialization, so the first config fetch goes to this server.
        CrackleSettings.serverUrl = "http://127.0.0.1:${server.address.port}"
        try {
            val context = RuntimeEnvironment.getApplication()
            // The device is online, so the SDK runs the ready callback at once.
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            // The promise may be resolved off the test thread, so the list is synchronized.
            val resolved = Collections.synchronizedList(mutableListOf<Any?>())
            CrackleModule(BridgeReactContext(context))
                .initializeCrackleSdk(PromiseImpl({ resolved.addAll(it) }, { throw AssertionError(it.toList()) }))
            // Waits up to 15 s for both the resolution and the config request, since they can
            // arrive in either order.
            val end = System.currentTimeMillis() + 15000
            while ((resolved.isEmpty() || requests.none { it.startsWith("/user-module/v4/getAppIdAdUnitsMap") }) &&
                System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals(listOf("Crackle SDK initialized successfully"), resolved)
            assertTrue(requests.toString(), requests.any {
                // The config request names the app by its package name in appId.
                it.startsWith("/user-module/v4/getAppIdAdUnitsMap") && "appId=${context.packageName}" in it
            })
        } finally {
            server.stop(0)
        }
    }
}
