/*
 * Reads the device's advertising ID through Google Play services, returning an empty string when
 * it is absent or the lookup throws.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdIdFetcher(private val context: Context) {
    fun getAdId() : String {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo.id ?: ""
        } catch (e: Throwable) {
            ""
        }
    }
}
