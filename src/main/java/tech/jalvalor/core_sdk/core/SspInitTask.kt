package tech.jalvalor.core_sdk.core

import android.content.Context
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspInitTask(
    private val context: Context,
    private val sspEntry: Map.Entry<SSPClass?, SSP?>
) : () -> Unit {
    override fun invoke() {
        // Throws if the entry has no SSP; the key is not used.
        val ssp = sspEntry.value!!
        CrackleSdk.initSsp(context, ssp)
    }
}
