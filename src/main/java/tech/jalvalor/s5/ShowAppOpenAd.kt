/*
 * Shows a cached app-open ad by adding a fresh RelativeLayout to the activity's content view and
 * letting the splash handler render into it. AppOpenShowListener receives that layout so it can
 * empty it once the ad ends.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun showAppOpenAd(
    handler: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    ssp: MintegralWaterfallSsp,
    onShown: () -> Unit
) {
    runCatching {
        // A null handler or any other type, like an exception here, ends in the failure path
        // below.
        if (handler is MBSplashHandler) {
            val parentLayout = RelativeLayout(activity.applicationContext)
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(parentLayout)
            handler.setSplashShowListener(
                AppOpenShowListener(
                    onShown = onShown,
                    listener = listener,
                    layout = parentLayout
                )
            )
            handler.show(parentLayout)
            return
        }
    }
    Constants.isAppOpenAdCalled.set(false)
    listener.onAdFailedToShow(ssp.createInternalError())
}
