/*
 * Listener for the GPS request that passes a fix to GeoUpdater and then unregisters itself, so
 * each registration delivers at most one update.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

internal class GpsLocationListener(
    private val context: Context,
    private val locationManager: LocationManager
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        GeoUpdater.updateGeo(context, location)
        locationManager.removeUpdates(this)
    }
}
