/*
 * Gson model of a user's saved preferences: id, user id, creation time, and lists of preferred
 * categories and locations. When built in Kotlin without arguments, both lists start empty.
 */
package com.org.AmarUjala.news.Network.response

import com.google.gson.annotations.SerializedName

class UserPreferencesResponse(

    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("create_at")
    var createAt: String? = null,
    @SerializedName("preferred_category")
    var preferredCategory: ArrayList<PreferredCategory> = ArrayList(),
    @SerializedName("preferred_location")
    var preferredLocation: ArrayList<PreferredLocation> = ArrayList()
)
