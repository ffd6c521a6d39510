/*
 * Gson maps the app-update JSON onto AppUpdateResponse, binding each field to the key named in its
 * SerializedName annotation.
 */
package com.org.AmarUjala.news.auappupdate.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these defaults for keys missing from the JSON. As a result, items starts as an empty list rather
 * than null, though an explicit JSON null still replaces it.
 */
data class AppUpdateResponse(
    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("items")
    var items: ArrayList<AuAppUpdateItems> = arrayListOf(),
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("created_by")
    var createdBy: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("property_id")
    var propertyId: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_by")
    var updatedBy: String? = null,
    @SerializedName("priority")
    var priority: Int? = null

)
