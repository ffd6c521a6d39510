/*
 * Registers a separate listener for GPS and for network location when each is enabled, asking for
 * updates at least 5 s apart with no minimum distance. Both may deliver a fix. Any exception, such
 * as a denied permission, is swallowed and skips the registrations after it.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import android.content.Context
import android.location.LocationManager

internal class LocationUpdateRequester(private val context: Context) {

    fun request() {
        try {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lm.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    5000L,
                    0f,
                    GpsLocationListener(context, lm)
                )
            }

            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lm.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    5000L,
                    0f,
                    NetworkLocationListener(context, lm)
                )
            }
        } catch (_: Throwable) {
        }
    }
}
