package com.org.AmarUjala.news.shortsvideo.viewModels

/**
 * Reply of the like and follow endpoints; the screen reads only its message.
 */
data class LikeResp(
    val message: String?
)
