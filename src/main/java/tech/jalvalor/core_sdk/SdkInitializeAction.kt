package tech.jalvalor.core_sdk

import android.content.Context
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Defers AdManager.registerSsp with the captured context and SSP until invoked.
 */
class SdkInitializeAction(
    val context: Context,
    val ssp: SSP
) : () -> Unit {
    override fun invoke() {
        AdManager.registerSsp(ssp)
    }
}
