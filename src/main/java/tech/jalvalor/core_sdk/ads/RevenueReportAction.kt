/*
 * Records a reported revenue amount in AdUnitRegistry, converting any Number to Double under the
 * cached ad's unit info and SSP.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

internal class RevenueReportAction(private val loadContext: CachedAd) : Function1<Number, Unit> {
    override fun invoke(revenue: Number) {
        AdUnitRegistry.setRevenue(loadContext.adUnitInfo.b, revenue.toDouble(), loadContext.ssp)
    }
}
