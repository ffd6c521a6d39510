/*
 * Calls onInternetAvailable when the device has internet on construction; otherwise it registers
 * networkCallback for networks with internet capability. Both networkCallback and the
 * InterstitialSettings object get a reference to this monitor. startMonitoring and stopMonitoring
 * register and unregister that same callback instance.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import tech.jalvalor.core_sdk.StackTraceFormatter

class NetworkMonitor(
    val context: Context,
    val onInternetAvailable: () -> Unit
) {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCallback = NetworkAvailabilityCallback(this)
    val networkStateListener = InterstitialSettings(this)

    /**
     * This block must stay below the property declarations, because initializers run in order and
     * the code here uses connectivityManager and networkCallback.
     */
    init {
        if (isInternetAvailable()) {
            onInternetAvailable()
        } else {
            startMonitoring()
        }
    }

    // On failure, monitoring is stopped and the connection is assumed available.
    fun isInternetAvailable(): Boolean = runCatching<Boolean> {
        // A missing active network, or missing capabilities for it, counts as offline. Only
        // NET_CAPABILITY_INTERNET is checked.
        val network = connectivityManager.activeNetwork ?: return@runCatching false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }.getOrElse {
        AdFailureLogger.reportAdFailure(
            StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
            "IS_INTERNET_AVAILABLE_EXCEPTION"
        )
        stopMonitoring()
        true
    }

    fun startMonitoring() {
        runCatching {
            // The request matches only networks that declare internet capability, so
            // networkCallback hears only about those networks.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "startMonitoring_EXCEPTION"
            )
        }
    }

    fun stopMonitoring() {
        runCatching {
            // Unregistering a callback that was never registered throws. That failure, like any
            // other here, is caught and only reported.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "stopMonitoring_EXCEPTION"
            )
        }
    }
}
