/*
 * Describes one short video entry. is_like and is_follow are mutable var lists, so they can be
 * replaced or edited after the entry is built.
 */
package com.org.AmarUjala.news.shortsvideo.retrofit

data class Result(
    val id: String,
    val url: String,
    val share_url: String,
    val thumb_image: String,
    var is_like: MutableList<String>,
    val profile_creditor_image: String,
    val profile_creditor_link: String,
    val profile_creditor_name: String,
    val video_credit_text: String,
    val author_id: String,
    var is_follow: MutableList<String>,
    val type: String,
    val title_hn: String,
    val created_from: String
)
