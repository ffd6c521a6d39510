package tech.jalvalor.core_sdk.ads

/**
 * Callback that does nothing.
 */
object EmptyUnitCallback : () -> Unit {
    /**
     * Used where a callback is required but nothing needs to happen.
     */
    override fun invoke() = Unit
}
