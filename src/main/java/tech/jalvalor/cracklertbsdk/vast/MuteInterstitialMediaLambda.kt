package tech.jalvalor.cracklertbsdk.vast

class MuteInterstitialMediaLambda(private val interstitial: ShowInterstitial) {
    /**
     * Any failure while reporting is swallowed so muting never throws.
     */
    fun run() {
        try {
            //report zero player volume to OMID
            interstitial.mediaEvents?.volumeChange(0.0F)
        } catch (_: Exception){}
    }
}
