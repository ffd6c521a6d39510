/*
 * Function returning true when a numeric argument, truncated to Long, is below limit minus offset.
 */
package tech.jalvalor.core_sdk.core

class ThresholdPredicate(val limit: Long, val offset: Long): (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = (value as Number).toLong() < limit - offset
}
