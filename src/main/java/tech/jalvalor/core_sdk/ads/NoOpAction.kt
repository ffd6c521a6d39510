/*
 * A shared no-argument callback that does nothing when invoked.
 */
package tech.jalvalor.core_sdk.ads

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
