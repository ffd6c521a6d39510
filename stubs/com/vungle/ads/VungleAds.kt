/*
 * Stand-in for the Vungle (Liftoff) SDK's VungleAds entry point (com.vungle:vungle-ads is not served).
 * init reports ready on the main thread; an empty app id reports an error. No network.
 */
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object VungleAds {
    fun init(context: Context, appId: String, callback: InitializationListener) {
        Handler(Looper.getMainLooper()).post {
            if (appId.isEmpty()) callback.onError(VungleError(2, "invalid app id")) else callback.onSuccess()
        }
    }
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

class VungleError(val code: Int, val errorMessage: String)
