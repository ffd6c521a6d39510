package com.org.AmarUjala.news.native_epaper.model

/** The reply of the 30-day panel service (sub_details); no caller reads its fields. */
class thirtydaysListData
