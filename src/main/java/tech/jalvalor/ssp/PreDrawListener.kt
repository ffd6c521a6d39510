/*
 * Waits until a banner's content is actually visible before counting it. On each pre-draw pass it
 * checks the content's on-screen rect; the first time that rect is non-empty, it unregisters
 * itself, calls onLoaded, fires every extras[0] pixel and installs a click handler on the frame.
 * The click handler fires the extras[1] pixels, opens extras[2] in an external activity when it is
 * not empty, and calls onImpression.
 */
package tech.jalvalor.ssp

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class PreDrawListener(
    private val view: View,
    private val frameLayout: FrameLayout,
    private val onLoaded: () -> Unit,
    private val extras: List<*>,
    private val ssp13Adapter: InHouseSsp,
    private val context: Context,
    private val onImpression: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val r = Rect()
        val visible = view.getGlobalVisibleRect(r)
        if (visible && r.height() > 0 && r.width() > 0) {
            // Removed first so the pixels fire only once; later passes never get this far.
            frameLayout.viewTreeObserver?.removeOnPreDrawListener(this)
            onLoaded.invoke()
            val trackingPixels = (extras[0] as String).split("~~~").filter {
                it.isNotEmpty()
            }.iterator()
            while (trackingPixels.hasNext()) {
                ssp13Adapter.firePings(trackingPixels.next())
            }
            frameLayout.setOnClickListener {
                val beaconPixels = (extras[1] as String).split("~~~").filter {
                    it.isNotEmpty()
                }.iterator()
                while (beaconPixels.hasNext()) {
                    ssp13Adapter.firePings(beaconPixels.next())
                }

                val linkUrl = extras[2] as String
                if (linkUrl.isNotEmpty()) {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(linkUrl)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                onImpression.invoke()
            }

        }
        // Returning true never cancels the draw.
        return true;
    }
}
