package tech.jalvalor.core_sdk.core

// Matches values that lie more than delta below limit.
class ThresholdFilter(
    val limit: Long,
    val delta: Long
) : (Long) -> Boolean {
    /**
     * The comparison is strict. With limit 100 and delta 30, 69 matches and 70 does not.
     */
    override fun invoke(it: Long): Boolean {
        return it < limit - delta
    }
}
