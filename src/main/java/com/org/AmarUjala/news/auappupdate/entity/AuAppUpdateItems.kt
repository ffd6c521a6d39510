/*
 * Holds one entry of the update's items list, which Gson fills from the keys named in the
 * SerializedName annotations.
 */
package com.org.AmarUjala.news.auappupdate.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key absent from the JSON leaves its field
 * null. Readers must therefore check each field for null, priority included.
 */
data class AuAppUpdateItems(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("titles")
    var titles: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("text_color")
    var textColor: String? = null,
    @SerializedName("bg_color")
    var bgColor: String? = null,
    @SerializedName("others")
    var others: String? = null,
    @SerializedName("sub_menu_slug")
    var subMenuSlug: String? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("title_hn")
    var titleHn: String? = null,
    @SerializedName("priority")
    var priority: Int? = null
)
