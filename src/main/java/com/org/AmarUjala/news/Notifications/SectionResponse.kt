/*
 * Response holder pairing a headers list with AuNotification records.
 */
package com.org.AmarUjala.news.Notifications

import com.org.AmarUjala.news.src.entity.AuNotification

data class SectionResponse(
    var headers: List<String>,
    var dResponse: List<AuNotification>,
)
