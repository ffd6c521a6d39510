package tech.jalvalor.cracklertbsdk.core.domain.extension

import java.net.URLEncoder

internal object UrlExtensions {
    /**
     * Appends the parameters, URL-encoded, to the url's query; a null or empty map leaves it as is.
     */
    fun addQueryParams(url: String, queryParams: Map<String, String>?): String {
        if (queryParams.isNullOrEmpty()) return url
        val query = queryParams.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        // Example: "a?x=1" with {b: "c d"} gives "a?x=1&b=c+d".
        return url + (if (url.contains('?')) "&" else "?") + query
    }
}
