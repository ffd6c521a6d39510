package tech.jalvalor.cracklertbsdk

/**
 * Ad format ids and the names sent in the Ad-Format-Type header of a bid request.
 */
internal object AdFormats {
    const val BANNER = 1
    const val INTERSTITIAL = 2
    const val REWARDED = 3

    /**
     * Any id other than 1, 2 or 3 is sent in the header as "unknown".
     */
    fun fromId(id: Int): String = when (id) {
        BANNER -> "banner"
        INTERSTITIAL -> "interstitial"
        REWARDED -> "rewarded"
        else -> "unknown"
    }
}
