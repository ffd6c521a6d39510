package tech.jalvalor.core_sdk.core;

/**
 * Runnable that does nothing.
 */
public final class NoOpRunnable implements Runnable {
    /**
     * Calling run has no effect and never throws.
     */
    @Override
    public final void run() {}
}
