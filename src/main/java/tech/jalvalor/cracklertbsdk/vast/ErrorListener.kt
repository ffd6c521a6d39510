package tech.jalvalor.cracklertbsdk.vast

/**
 * What the interstitial player reports: errors, close, click, display and the VAST tracking events.
 */
internal interface ErrorListener {
    /**
     * InterstitialAdCallbacks treats code 1 as a non-failure.
     */
    fun onError(errorCode: Int)
    fun onClose()
    fun onAdClicked()
    fun onAdDisplayed()
    fun onAdImpression()
    fun trackResume()
    fun trackMidpoint()
    fun trackComplete()
    fun trackFirstQuartile()
    fun trackThirdQuartile()
    fun trackUnmute()
    fun trackMute()
    fun trackSkip()
    fun trackPause()
}
