/*
 * When a network becomes available, checks internet access through the NetworkMonitor, then stops
 * monitoring and notifies it, in that order.
 */
package tech.jalvalor.core_sdk.core

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailabilityCallback(private val helper: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        if (helper.isInternetAvailable()) {
            helper.stopMonitoring()
            helper.onInternetAvailable()
        }
    }
}
