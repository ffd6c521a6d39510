/*
 * Stand-in for the ironSource SDK's legacy banner layout and sizes (com.unity3d.ads-mediation is
 * not served): IronSource.loadBanner fills it with a plain grey test view of its size.
 */
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class ISBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = ISBannerSize(320, 50)
        @JvmField val LARGE = ISBannerSize(320, 90)
        @JvmField val RECTANGLE = ISBannerSize(300, 250)
        @JvmField val SMART = ISBannerSize(320, 50)
    }
}

class IronSourceBannerLayout(val activity: Activity, val size: ISBannerSize) : FrameLayout(activity) {
    var levelPlayBannerListener: LevelPlayBannerListener? = null
    internal var destroyed = false
}
