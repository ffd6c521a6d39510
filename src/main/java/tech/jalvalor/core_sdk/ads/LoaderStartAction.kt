package tech.jalvalor.core_sdk.ads

/**
 * Defers loader.start() until invoked.
 */
class LoaderStartAction(val loader: CrackleAdLoader) : Function0<Unit> {
    override fun invoke() {
        loader.start()
    }
}
