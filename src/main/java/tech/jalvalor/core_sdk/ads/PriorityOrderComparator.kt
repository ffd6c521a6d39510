/*
 * Orders ad formats by the position of their label in a list; labels not in it get -1 and sort
 * first.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdFormat

internal class PriorityOrderComparator(
    private val order: List<String>,
) : Comparator<AdFormat> {
    override fun compare(o1: AdFormat, o2: AdFormat): Int {
        return order.indexOfFirst { it == o1.label }.compareTo(order.indexOfFirst { it == o2.label })
    }
}
