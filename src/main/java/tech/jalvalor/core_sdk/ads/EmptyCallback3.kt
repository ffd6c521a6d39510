/*
 * A Function0 that does nothing, for callers that need a no-op callback.
 */
package tech.jalvalor.core_sdk.ads

internal object EmptyCallback3: Function0<Unit> {
    override fun invoke() = Unit
}
