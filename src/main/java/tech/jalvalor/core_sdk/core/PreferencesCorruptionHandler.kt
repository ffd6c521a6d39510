/*
 * Maps any DataStore CorruptionException to empty Preferences and ignores the details of the
 * exception.
 */
package tech.jalvalor.core_sdk.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

val PreferencesCorruptionHandler: (CorruptionException) -> Preferences = {
    emptyPreferences()
}
