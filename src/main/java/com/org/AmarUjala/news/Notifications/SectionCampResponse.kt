/*
 * Response holder pairing a headers list with AuNotificationWord records.
 */
package com.org.AmarUjala.news.Notifications

import com.org.AmarUjala.news.src.entity.AuNotificationWord

data class SectionCampResponse(
    var headers: List<String>,
    var dResponse: List<AuNotificationWord>,
)
