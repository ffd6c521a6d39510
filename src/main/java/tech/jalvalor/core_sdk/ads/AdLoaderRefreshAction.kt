/*
 * Adapts a CrackleAdLoader into a no-argument function that calls its scheduleRefresh.
 */
package tech.jalvalor.core_sdk.ads

class AdLoaderRefreshAction(
    private val loader: CrackleAdLoader,
) : () -> Unit {
    override fun invoke(): Unit = loader.scheduleRefresh()
}
