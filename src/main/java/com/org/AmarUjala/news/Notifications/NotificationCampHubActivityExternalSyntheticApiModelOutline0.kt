/*
 * Declares an empty abstract class in the notifications package, with no members or behavior.
 */
package com.org.AmarUjala.news.Notifications

abstract class NotificationCampHubActivityExternalSyntheticApiModelOutline0
