package tech.jalvalor.core_sdk.network

/** The outcome of one server call: the response body, or an error message. */
data class DataState<T>(val data: T? = null, val error: String? = null)
