/*
 * Holds a request outcome as optional data, optional error text, and loading flag.
 */
package tech.jalvalor.cracklertbsdk.network

internal data class DataState<T>(
    val data: T? = null,
    val error: String? = null,
    val loading: Boolean = false
) {
    companion object {
    }

}
