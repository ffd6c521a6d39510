/*
 * Downloads and decodes an image on the caller's dispatcher, then switches to Main to set it on
 * the ImageView; any failure is returned as a Result.
 */
package tech.jalvalor.mbridge

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageBitmapLoader(private val url: String, private val imageView: ImageView) {
    suspend operator fun invoke() = runCatching {
        val bitmap = BitmapFactory.decodeStream(URL(url).openStream())
        withContext(Dispatchers.Main) { ImageBitmapSetter(imageView, bitmap)() }
    }
}
