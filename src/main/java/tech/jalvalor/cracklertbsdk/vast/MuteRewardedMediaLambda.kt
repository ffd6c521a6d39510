package tech.jalvalor.cracklertbsdk.vast

class MuteRewardedMediaLambda (private val rewarded: ShowRewarded) {
    /**
     * Any failure while reporting is swallowed so muting never throws.
     */
    fun run() {
        try {
            //report zero player volume to OMID
            rewarded.mediaEvents?.volumeChange(0.0F)
        } catch (_: Exception){}
    }
}
