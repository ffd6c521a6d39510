package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Show the MBridge splash (app-open). If the stashed [handlerAndId] is valid, add a RelativeLayout to the
 * Activity's content view and show the splash in it; any failure clears the guard and reports showFailed.
 */
internal fun resumeAppOpenShow(
    handlerAndId: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    mintegral: MintegralBiddingSsp,
    onShown: () -> Unit,
) {
    try {
        // The stash must be a two-item list: the splash handler, then its id as a String. Any
        // other shape reaches the failure path.
        val handlerIdPair = handlerAndId as? List<*>
        if (handlerIdPair != null && handlerIdPair.size == 2 &&
            handlerIdPair[0] is MBSplashHandler && handlerIdPair[1] is String
        ) {
            val adm = handlerIdPair[0] as MBSplashHandler
            // The container is added to the content view before show() so the splash has a parent.
            // AppOpenShowListener empties it on dismiss or show failure.
            val rl = RelativeLayout(activity.applicationContext)
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(rl)
            adm.setSplashShowListener(AppOpenShowListener(onShown, listener, rl))
            adm.show(rl, handlerIdPair[1] as String)
            return
        }
    } catch (_: Throwable) {
    }
    Constants.isAppOpenAdCalled.set(false)
    listener.onAdFailedToShow(mintegral.internalError())
}
