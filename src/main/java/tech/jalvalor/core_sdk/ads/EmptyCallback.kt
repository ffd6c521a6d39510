/*
 * Callback that does nothing, for callers requiring a () -> Unit.
 */
package tech.jalvalor.core_sdk.ads

internal object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
