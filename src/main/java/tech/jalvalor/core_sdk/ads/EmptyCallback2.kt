/*
 * A shared no-op for callers that need a no-argument function.
 */
package tech.jalvalor.core_sdk.ads

/** No-op callback. */
object EmptyCallback2 : () -> Unit {
    override fun invoke() {}
}
