/*
 * Deferred task that registers the SSP held in a map entry with AdManager; a null entry value
 * throws a NullPointerException when invoked.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspInitTask(
    private val context: Context,
    private val sspEntry: Map.Entry<String?, SSP?>
) : () -> Unit {
    override fun invoke() {
        val ssp = sspEntry.value!!
        AdManager.registerSsp(ssp)
    }
}
