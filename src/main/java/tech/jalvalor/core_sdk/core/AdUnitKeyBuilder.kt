package tech.jalvalor.core_sdk.core

/**
 * Builds a key for an ad unit by prefixing it with the configured key prefix.
 */
internal class AdUnitKeyBuilder(private val config: ApiResponse) : (String) -> String {

    /**
     * An empty prefix leaves the ad unit unchanged; no separator is inserted between prefix and
     * unit.
     */
    override fun invoke(crackleAdUnit: String): String = config.adUnitPrefix + crackleAdUnit
}
