/*
 * Tests whether a number, truncated by toLong, lies strictly below a fixed threshold; 4.9 against
 * 5 gives true.
 */
package tech.jalvalor.core_sdk.core

class LongThresholdPredicate(private val threshold: Long) : (Number) -> Boolean {
    override fun invoke(value: Number): Boolean {
        return value.toLong() < threshold
    }
}
