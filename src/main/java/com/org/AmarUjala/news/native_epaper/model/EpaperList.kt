package com.org.AmarUjala.news.native_epaper.model

/** The editions of one city and date, as the e-paper service returns them. */
class EpaperList(val data: ArrayList<EpaperListData> = ArrayList())
