/*
 * Turns a loader's refresh scheduling into an action for APIs that take () -> Unit.
 */
package tech.jalvalor.core_sdk.ads

/**
 * Defers loader.scheduleRefresh() until invoked.
 */
class LoaderStartAction(val loader: CrackleAdLoader) : Function0<Unit> {
    override fun invoke() {
        loader.scheduleRefresh()
    }
}
