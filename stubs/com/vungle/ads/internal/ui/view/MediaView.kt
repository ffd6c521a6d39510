/*
 * Stand-in for the Vungle SDK's native media view (com.vungle:vungle-ads is not served): a plain
 * frame the test ad leaves empty.
 */
package com.vungle.ads.internal.ui.view

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context)
