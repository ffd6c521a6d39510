/*
 * Schedules AddAdAttributeAction for this view group on the main dispatcher in the process
 * lifecycle scope, so the call returns at once and the attribute is added later.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ViewGroup.launchInViewGroup(
    context: Context,
    sspName: String,
) {
    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
        AddAdAttributeAction(context, this@launchInViewGroup, sspName).addAttribute()
    }
}
