/*
 * Turns command strings of the form action?key=value&... into calls on the page's mraid JavaScript
 * object inside a BannerWebView. handleCommand splits off the action, parses the rest with
 * parseQueryParams, and passes the built script to injectJs, which wraps it in a JavaScript
 * try/catch and evaluates it. Failures at each stage are logged through SdkManager.logError under
 * a stage-specific tag instead of being thrown. Unknown actions, and commands missing their
 * required parameter, do nothing.
 */
package tech.jalvalor.cracklertbsdk.core.domain.banner.mraid

import android.net.Uri
import tech.jalvalor.cracklertbsdk.core.domain.banner.webview.BannerWebView
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager

internal class MraidBridge(private val webView: BannerWebView) {

    /**
     * Handles MRAID commands by injecting the matching `mraid` JavaScript calls.
     * Supports a subset of MRAID-spec commands.
     */
    fun handleCommand(command: String) {
        try {
            // limit = 2 keeps any later '?' in the query, e.g. "open?url=a?b" gives action "open"
            // and query "url=a?b", which parses to url -> "a?b".
            val commandParts = command.split("?", limit = 2)
            val action = commandParts.firstOrNull() ?: ""
            val queryParams = if (commandParts.size > 1) parseQueryParams(commandParts[1]) else emptyMap()

            // Parameter values go into the script exactly as decoded. For viewability,
            // toBooleanStrictOrNull accepts only "true" or "false", so "TRUE" or "1" becomes
            // false.
            when (action) {
                "fireMraidReadyEvent" -> injectJs("mraid.onReady()")
                "fireMraidStateChangeEvent" -> queryParams["newAdState"]?.let { newAdState ->
                    injectJs("mraid.onStateChange('$newAdState');")
                }
                "fireMraidViewabilityChangeEvent" -> queryParams["isVisibleState"]?.let { isVisibleState ->
                    injectJs("mraid.onViewableChange(${isVisibleState.toBooleanStrictOrNull() ?: false});")
                }
                "fireMraidErrorEvent" -> injectJs("mraid.onError()")
                "open" -> queryParams["url"]?.let { url ->
                    injectJs("mraid.open('$url');")
                }
            }
        } catch (throwable: Throwable) {
            SdkManager.logError(command, throwable.toString(), "HANDLE_MRAID_EXCEPTION")
        }
    }

    /**
     * Parses a query string into a map of key-value pairs.
     * Example input: "key1=value1&key2=value2"
     * Output: {key1=value1, key2=value2}
     */
    private fun parseQueryParams(query: String): Map<String, String> =
        try {
            // Pairs without '=' are dropped, and limit = 2 keeps later '=' in the value, so
            // "a=b=c" gives a -> "b=c". With a repeated key, toMap keeps the last value.
            query.split("&").mapNotNull { pair ->
                val keyValue = pair.split("=", limit = 2)
                if (keyValue.size == 2) Uri.decode(keyValue[0]) to Uri.decode(keyValue[1]) else null
            }.toMap()
        } catch (throwable: Throwable) {
            SdkManager.logError(query, throwable.toString(), "PARSE_QUERY_PARAMS_EXCEPTION")
            emptyMap()
        }

    /**
     * Injects JavaScript into the WebView by calling its underlying `evaluateJavascript` method.
     */
    fun injectJs(javascript: String) {
        try {
            // The inner try/catch keeps a script exception inside the page; passing null as the
            // callback discards the evaluation result.
            val script = "javascript:try{$javascript}catch(e){}"
            webView.evaluateJavascript(script, null)
        } catch (throwable: Throwable) {
            SdkManager.logError(javascript, throwable.toString(), "INJECT_JS_EXCEPTION")
        }
    }
}
