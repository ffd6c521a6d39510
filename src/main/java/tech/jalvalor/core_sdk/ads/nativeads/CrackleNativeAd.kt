package tech.jalvalor.core_sdk.ads.nativeads

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

/**
 * A native ad as an adapter hands it over: the SSP's own ad object, the SSP's name, and the assets
 * the app's layout shows.
 */
data class CrackleNativeAd(
    val ad: Any,
    val name: String,
    val nativeAd: Any? = null,
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val starRating: Double? = null,
    val price: String? = null,
    val store: String? = null,
    val iconUri: Uri? = null,
    val icon: Drawable? = null,
    val imageUri: Uri? = null,
    val image: Drawable? = null,
    val mediaContentView: View? = null,
    val isVideo: Boolean = false
)
