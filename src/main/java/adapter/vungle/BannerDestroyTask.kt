/*
 * Finishes a banner given either the VungleBannerView itself or a container holding one as first
 * child; other targets and any throw are ignored.
 */
package adapter.vungle

import android.view.ViewGroup
import com.vungle.ads.VungleBannerView

internal class BannerDestroyTask(private val target: Any?) {
    fun run() {
        try {
            val v = target
            if (v is ViewGroup) {
                val child = v.getChildAt(0)
                if (child is VungleBannerView) child.finishAd()
                if (v is VungleBannerView) v.finishAd()
            }
        } catch (_: Throwable) {
        }
    }
}
