/*
 * Singleton () -> Unit callback whose invoke does nothing; use it as a placeholder.
 */
package tech.jalvalor.core_sdk.ads

/** No-op callback. */
internal object NoopUnitFunction : () -> Unit
{
    override fun invoke()
    {
    }
}
