/*
 * Stand-in for the ironSource SDK's legacy init listener (com.unity3d.ads-mediation is not served).
 */
package com.ironsource.mediationsdk.sdk

fun interface InitializationListener {
    fun onInitializationComplete()
}
