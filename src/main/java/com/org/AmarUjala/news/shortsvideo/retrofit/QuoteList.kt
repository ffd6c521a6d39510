/*
 * Holds a shorts response: status text, numeric code and result list.
 */
package com.org.AmarUjala.news.shortsvideo.retrofit

data class QuoteList(
    val status: String,
    val status_code: Int,
    val shorts_list: ArrayList<Result>
)
