/*
 * Like request body naming the user, the video and a type.
 */
package com.org.AmarUjala.news.shortsvideo.viewModels

data class LikeJsonModal(
    var user_id: String,
    var video_id: String,
    var type: String,
)
