/*
 * Decodes a fixed Base64 constant into a UTF-8 string, one of the inputs CommonCharDeriver
 * combines.
 */
package tech.jalvalor.core_sdk.core

import android.util.Base64

object Base64Decoder {
    internal fun compose(): String {
        val encoded = "eWh6eG1jd2pmdm9icXNkYW1samthZGdoZnZzZHBnaGs="
        val decoded = Base64.decode(encoded, Base64.DEFAULT)
        return String(decoded, Charsets.UTF_8)
    }
}
