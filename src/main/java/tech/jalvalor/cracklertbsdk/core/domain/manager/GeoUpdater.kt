/*
 * Copies a location fix into the shared SdkState.device.geo, records its time in seconds in
 * BidStateHolder.geoTimestamp, and looks up a postal code for it.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import tech.jalvalor.cracklertbsdk.core.domain.utils.BidStateHolder

internal object GeoUpdater {

    fun updateGeo(
        context: Context,
        location: Location
    ) {
        try {
            // A null stored accuracy counts as 0, so the first fix with positive accuracy is
            // taken. Later fixes replace it only when their accuracy value is greater.
            if (location.accuracy > (SdkState.device.geo.accuracy ?: 0)) {
                val geo = SdkState.device.geo
                geo.lat = location.latitude.toFloat()
                geo.lon = location.longitude.toFloat()
                geo.type = 1
                geo.accuracy = location.accuracy.toInt()
                BidStateHolder.geoTimestamp.set((System.currentTimeMillis() / 1000).toInt())
                // An empty geocoder result throws at get(0) and is swallowed, so the other fields
                // stay updated while zip keeps its old value.
                geo.zip = Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)?.get(0)?.postalCode
            }
        } catch (_: Throwable) {
        }
    }
}
