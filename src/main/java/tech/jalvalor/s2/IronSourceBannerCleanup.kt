package tech.jalvalor.s2

import android.view.ViewGroup
import com.ironsource.mediationsdk.IronSourceBannerLayout
import tech.jalvalor.ads2.IronSourceAdapter

/**
 * Destroys the IronSource banner held by [view], either as its first child or as the view itself.
 */
internal fun IronSourceAdapter.destroyBannerViews(view: Any) {
    runCatching {
        if (view is ViewGroup) {
            // An empty group yields null here, which fails the type check. Both checks run
            // independently, so both the child and the view itself can be destroyed.
            val child = view.getChildAt(0)
            if (child is IronSourceBannerLayout) {
                destroyBanner(child)
            }
            if (view is IronSourceBannerLayout) {
                destroyBanner(view)
            }
        }
    }
}
