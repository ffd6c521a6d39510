package tech.jalvalor.core_sdk

/** A loaded ad's price (eCPM) and size, as reported by the adapter that loaded it. */
data class CrackleAd(val price: Double, val width: Int, val height: Int) {
    /**
     * eCpm and price are the same value.
     */
    val eCpm: Double get() = price
}
