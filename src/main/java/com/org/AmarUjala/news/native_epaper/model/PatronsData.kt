/*
 * Gson model for one entry in a Patrons details list, mapping the JSON user id, first name, last
 * name and profile image fields.
 */
package com.org.AmarUjala.news.native_epaper.model

import com.google.gson.annotations.SerializedName

data class PatronsData(
    @SerializedName("user_id")val user_id:String,
    @SerializedName("user_first_name")val user_first_name:String,
    @SerializedName("user_last_name")val user_last_name:String,
    @SerializedName("user_profile_img")val user_profile_img:String,

)
