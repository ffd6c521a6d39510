/*
 * Sets a bitmap on an ImageView, and any exception is captured in the returned Result.
 */
package tech.jalvalor.mbridge

import android.graphics.Bitmap
import android.widget.ImageView

internal class ImageBitmapSetter(private val imageView: ImageView, private val bitmap: Bitmap) {
    operator fun invoke() = runCatching { imageView.setImageBitmap(bitmap) }
}
