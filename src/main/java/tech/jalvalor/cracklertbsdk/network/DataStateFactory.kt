/*
 * Builds a DataState that holds no data, only the given error message.
 */
package tech.jalvalor.cracklertbsdk.network

internal object DataStateFactory {
    fun <T> error(message: String): DataState<T> = DataState(
        data = null,
        error = message
    )
}
