/*
 * Stand-in for the ironSource SDK's error (com.unity3d.ads-mediation is not served).
 */
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
