package com.org.AmarUjala.news.shortsvideo.models

/**
 * One sample video of MediaRepo's list: its title, stream address, thumbnail and description.
 */
data class MediaObject(
    val title: String,
    val url: String,
    val thumb: String,
    val desc: String
)
