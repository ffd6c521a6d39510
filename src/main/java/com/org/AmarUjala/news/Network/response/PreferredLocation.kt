/*
 * Gson model for one preferred location: title, slug and full_slug, all nullable and null by
 * default.
 */
package com.org.AmarUjala.news.Network.response

import com.google.gson.annotations.SerializedName

data class PreferredLocation (
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("full_slug")
    var fullSlug: String? = null)
