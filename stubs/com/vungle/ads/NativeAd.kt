/*
 * Stand-in for the Vungle SDK's NativeAd (com.vungle:vungle-ads is not served): load() gives a
 * plain test ad with fixed test texts on the main thread (an empty placement id fails);
 * registering views fires the impression. No network.
 */
package com.vungle.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vungle.ads.internal.ui.view.MediaView

class NativeAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    val adTitle: String = "Test ad"
    val adBodyText: String = "Test ad body"
    val adCallToActionText: String = "Open"
    val adStarRating: Double? = 4.0
    val adSponsoredText: String = "Test advertiser"
    val appIcon: String = ""

    /**
     * This stub ignores mediaView and iconImageView, which the SDK fills.
     */
    fun registerViewForInteraction(rootView: FrameLayout, mediaView: MediaView, iconImageView: ImageView?, clickableViews: Collection<View>?) {
        clickableViews?.forEach { view -> view.setOnClickListener { adListener?.onAdClicked(this) } }
        main.post { adListener?.onAdImpression(this) }
    }

    fun unregisterView() {}
}
