/*
 * Standalone helpers for the ad core: building query strings, cutting a fixed piece out of an
 * encoded token, reading a Crackle credential from a GAM response info JSON, mapping format names
 * to AdFormat, and checking how recent a date is. The JSON and date helpers report any thrown
 * error to AdFailureLogger with the first ten stack trace lines and a fixed tag, then return null
 * or false.
 */
package tech.jalvalor.core_sdk.core

import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.text.SimpleDateFormat
import org.json.JSONObject
import tech.jalvalor.core_sdk.firstStackTraceLines

fun appendQueryParams(baseUrl: String, params: Map<String, String?>?): String {
    // Null or empty params return baseUrl unchanged.
    if (params.isNullOrEmpty()) return baseUrl
    // Keys and values are form-encoded as UTF-8, so spaces become "+". A null value is sent
    // as an empty string.
    val queryParams = params.entries.joinToString(separator = "&") { (key, value) ->
        "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value.orEmpty(), "UTF-8")}"
    }
    // Example: base "x" with a=1 and b=null gives "x?a=1&b=".
    return "$baseUrl?$queryParams"
}

// Cuts a 16-character part out of the token: at index 19 when long enough, else from the end.
fun splitTokenAndPayload(encodedToken: String): Pair<String, String> {
    // Below 16 characters, both parts are empty strings.
    if (encodedToken.length < 16) return "" to ""

    return if (encodedToken.length >= 35) {
        // Example: a 40-character token gives characters 19 to 34 as the first part, and the other
        // 24 characters (0 to 18 and 35 to 39) as the second.
        val signature = encodedToken.substring(19, 35)
        val remaining = encodedToken.removeRange(19, 35)
        signature to remaining
    } else {
        // Example: a 20-character token gives its last 16 characters first and its first 4 second.
        val takeLast = encodedToken.takeLast(16)
        takeLast to encodedToken.dropLast(16)
    }
}

// Reads the "parameter" credential of the Crackle adapter from a GAM response info JSON.
fun extractGamParameter(responseInfoJson: String): String? {
    return try {
        val json = JSONObject(responseInfoJson)
        // A response without the array yields null.
        val adapterResponses = json.optJSONArray("Adapter Responses") ?: return null
        for (adapterResponseJson in (0 until adapterResponses.length()).mapNotNull { adapterResponses.optJSONObject(it) }) {
            // Only the first entry matching both "Crackle" and class_name "abc" decides the
            // result, and later entries are not checked.
            if (adapterResponseJson.optString("Ad Source Name") == "Crackle" && adapterResponseJson.optJSONObject(
                    "Credentials"
                )?.optString("class_name") == "abc"
            ) {
                val parameterValue = adapterResponseJson.optJSONObject("Credentials")?.optString("parameter") ?: return null
                // An empty parameter is treated like a missing one.
                return if (parameterValue.isNotEmpty()) parameterValue else null
            }
        }
        return null
    } catch (t: Throwable) {
        // Malformed JSON makes the JSONObject constructor throw, and that ends here.
        AdFailureLogger.reportAdFailure(
            t.firstStackTraceLines(10).joinToString("\n"),
            "GET_PARAMS_VALUE_FROM_GAM_EXCEPTION"
        )
        null
    }
}

fun toAdFormat(format: String): AdFormat {
    // Names must match exactly. Anything else falls back to B(), and sized formats get zero
    // dimensions.
    return when (format) {
        "Banner" -> AdFormat.B()
        "Large Banner" -> AdFormat.LB()
        "Interstitial" -> AdFormat.I
        "Rewarded" -> AdFormat.R
        "Native" -> AdFormat.N
        "App Open" -> AdFormat.AO
        "Unified" -> AdFormat.U()
        "Large Unified" -> AdFormat.LU()
        "Adaptive Banner" -> AdFormat.AB(0)
        "Adaptive Unified" -> AdFormat.AU(0)
        "Rewarded Interstitial" -> AdFormat.RI
        "Rectangle Banner" -> AdFormat.RB
        "Leaderboard Banner" -> AdFormat.LeB
        "Custom Banner" -> AdFormat.CB(0, 0)
        "Rectangle Unified" -> AdFormat.RU
        "Leaderboard Unified" -> AdFormat.LeU
        "Custom Unified" -> AdFormat.CU(0, 0)
        else -> AdFormat.B()
    }
}

fun isDateWithinDays(maxDay: Int, date: String): Boolean {
    return try {
        // The date is read as midnight UTC. SimpleDateFormat is lenient by default, so
        // out-of-range fields such as day 32 roll over instead of failing.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val givenDate = sdf.parse(date)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // The cutoff keeps the current time of day. A date exactly maxDay days back sits at or
            // before it, so it yields false. With maxDay 0, today's date also yields false.
            add(Calendar.DAY_OF_YEAR, -maxDay)
        }
        val targetDate = calendar.time
        // after is strict, so a date equal to the cutoff counts as outside.
        givenDate?.after(targetDate) ?: false
    } catch (t: Throwable) {
        // Unparseable text throws and is reported here.
        AdFailureLogger.reportAdFailure(
            t.firstStackTraceLines(10).joinToString("\n"),
            "IS_DATE_WITHIN_N_DAYS_EXCEPTION"
        )
        false
    }
}
