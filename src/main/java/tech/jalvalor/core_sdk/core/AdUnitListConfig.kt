/*
 * Serializable holder for a list of CacheSettings, stored under serial name h1; the list is
 * synchronized by default, and toString prints it under the h1 name.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tech.jalvalor.core_sdk.core.h1")
data class AdUnitListConfig(
    @SerialName("a")
    var a: MutableList<CacheSettings> = Collections.synchronizedList(mutableListOf()),
) {
    override fun toString(): String = "h1(a=$a)"
}
