/*
 * Follow request body; client and property ids default to the SSO keys from API.
 */
package com.org.AmarUjala.news.shortsvideo.viewModels

import com.org.AmarUjala.news.AUWUtility.API

data class FollowJsonModal(
    var followee_id: String,
    var followee_type: String,
    var follower_id: String,
    var client_id: String = API.sso_client_key,
    var property_id: String =  API.sso_property_key)
