/*
 * Gson model: JSON "count" becomes name, "details" the PatronsData list.
 */
package com.org.AmarUjala.news.native_epaper.model

import com.google.gson.annotations.SerializedName

data class Patrons(
    @SerializedName("count")val name:Int,
    @SerializedName("details")val data:List<PatronsData>)
