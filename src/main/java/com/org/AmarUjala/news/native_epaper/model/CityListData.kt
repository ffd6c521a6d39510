package com.org.AmarUjala.news.native_epaper.model

/** One city of the e-paper's city list: its edition id and name and its slugs on the web site. */
class CityListData(
    val id: String = "",
    val slug: String = "",
    val edition: String = "",
    val auwebCityFullSlug: String = "",
    val auwebCitySlug: String = ""
)
