package tech.jalvalor.cracklertbsdk.vast

/**
 * What the rewarded player reports: as ErrorListener, with the reward in place of trackComplete.
 */
internal interface ErrorCallback {
    fun onError(errorCode: Int)
    fun onClose()
    fun onAdClicked()
    fun onAdDisplayed()
    fun onAdImpression()
    /**
     * Rewarded counterpart of trackComplete, called when the reward is earned.
     */
    fun onRewardEarned()
    fun trackResume()
    fun trackMidpoint()
    fun trackFirstQuartile()
    fun trackThirdQuartile()
    fun trackUnmute()
    fun trackMute()
    fun trackSkip()
    fun trackPause()
}
