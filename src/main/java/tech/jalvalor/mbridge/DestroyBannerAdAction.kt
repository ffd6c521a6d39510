/*
 * Releases a banner when the target is either the wrapping ViewGroup, through its first child, or
 * the MBBannerView itself; any exception is returned inside a Result.
 */
package tech.jalvalor.mbridge

import android.view.ViewGroup
import com.mbridge.msdk.out.MBBannerView

internal class DestroyBannerAdAction(private val target: Any?) {
    operator fun invoke() = runCatching {
        val content = (target as? ViewGroup)?.getChildAt(0)
        (content as? MBBannerView)?.release()
        (target as? MBBannerView)?.release()
    }
}
