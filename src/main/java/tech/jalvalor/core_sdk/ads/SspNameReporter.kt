package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * An implementation of `() -> Unit` that reports a request to a specific SSP
 * through [AdUnitRegistry.setSspRequest].
 *
 * @property context The application [Context], passed on to [AdUnitRegistry].
 * @property ad The [AdUnitInfo] object representing the ad unit of the request.
 * @property ssp The [SSP] instance that is being requested.
 */
class SspNameReporter(
    val context: Context,
    val ad: AdUnitInfo,
    val ssp: SSP
) : () -> Unit {

    /**
     * Calls [AdUnitRegistry.setSspRequest] to record the SSP name and its
     * association with the ad unit ID.
     */
    override fun invoke() {
        // The request is counted against the ad unit under the SSP's name. The ad tag is always
        // null here, so these request records never carry a tag.
        AdUnitRegistry.countSspRequest(
            ad.adUnitId,       // The ad unit identifier.
            null,               // No ad tag for this call.
            context,          // Application context.
            ssp.name // The name of the SSP being requested.
        )
    }
}
