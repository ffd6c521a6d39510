/*
 * Starts an app-open ad preload from a key of the form "first~second". A valid key builds an
 * MBSplashHandler, attaches an AppOpenAdLoadListener, which reports the later result, and
 * preloads. A malformed key, or any exception thrown while setting up, resets the shared app-open
 * flag and reports an internal error.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralWaterfallSsp
import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class AppOpenAdLoader(
    private val key: String,
    private val listener: CrackleAdListener,
    private val ssp: MintegralWaterfallSsp,
    private val value: Double,
    private val context: Context,
    private val adHeight: Int,
    private val placement: String,
    private val onSeconds: (Double) -> Unit
) {
    operator fun invoke() {
        runCatching {
            // The key must split into exactly two parts: "a~b" gives ("a", "b"), while "a" or
            // "a~b~c" takes the failure path.
            val parts = key.split("~")
            if (parts.size == 2) {
                val handler = MBSplashHandler(parts[0], parts[1])
                handler.setSplashLoadListener(
                    AppOpenAdLoadListener(
                        value,
                        context,
                        ssp,
                        handler,
                        adHeight,
                        placement,
                        onSeconds,
                        listener
                    )
                )
                handler.preLoad()
                // This return skips the failure lines. An exception inside runCatching is
                // swallowed and falls through to them instead.
                return
            }
        }
        Constants.isAppOpenAdCalled.set(false)
        listener.onAdFailedToLoad(ssp.createInternalError())
    }
}
