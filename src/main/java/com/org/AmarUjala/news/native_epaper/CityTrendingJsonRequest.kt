/*
 * Builds a Volley GET request for a JSON object at the given URL, and adds client key and property
 * key headers from the API constants to each request it sends.
 */
package com.org.AmarUjala.news.native_epaper

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.org.AmarUjala.news.AUWUtility.API
import org.json.JSONObject

class CityTrendingJsonRequest(
    webUrl: String,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.GET, webUrl, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // A fresh map is built on each call, so headers never carry over between requests.
        val headers: MutableMap<String, String> = HashMap()
        headers["clientkey"] = API.AU_CMS_CLIENT_KEY
        headers["propertykey"] = API.AU_CMS_PROPERTY_KEY
        return headers
    }
}
