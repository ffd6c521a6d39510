/*
 * Task that registers the SSP value of a map entry with AdManager each time it is invoked.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import tech.jalvalor.core_sdk.ssp.SSP

internal class SdkInitTask(
    private val context: Context,
    private val entry: Map.Entry<*, SSP>
) : () -> Unit {
    override fun invoke() {
        AdManager.registerSsp(entry.value)
    }
}
