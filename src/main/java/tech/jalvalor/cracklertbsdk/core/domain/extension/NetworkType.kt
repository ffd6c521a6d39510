/*
 * Turns the active network into an integer code. Ethernet gives 1 and Wi-Fi gives 2. Cellular
 * gives 4 to 7 by generation, taken from the subtype. The code is 3 when there is no active
 * network, no capabilities, no network info, or an unknown cellular subtype. It is 0 when the
 * connectivity service is missing, for any other transport, or on any exception.
 */
package tech.jalvalor.cracklertbsdk.core.domain.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

internal fun Context.getNetworkType(): Int = try {
    val connectivityManager = this
        .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return 0

    val network = connectivityManager.activeNetwork
        ?: return 3

    val capabilities = connectivityManager.getNetworkCapabilities(network)
        ?: return 3

    // The branches are tried in order, so a network that reports both Ethernet and Wi-Fi
    // transports gives 1.
    when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1

        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2

        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            // Capabilities carry only the transport, so the generation comes from the legacy
            // NetworkInfo subtype; for example, an LTE subtype gives 6.
            val networkInfo = connectivityManager.getNetworkInfo(network)
                ?: return 3

            when (networkInfo.subtype) {
                // GPRS, EDGE, CDMA, 1xRTT, IDEN
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN ->
                    4

                // UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA,
                // EVDO_B, EHRPD, HSPA
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPA ->
                    5

                // LTE, HSPAP
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_HSPAP ->
                    6

                // 5G
                TelephonyManager.NETWORK_TYPE_NR ->
                    7

                else -> 3
            }
        }
        else -> 0
    }
} catch (e: Throwable) {
    // Thrown errors, such as a SecurityException when network-state permission is missing, map to
    // 0 like a missing service.
    0
}
