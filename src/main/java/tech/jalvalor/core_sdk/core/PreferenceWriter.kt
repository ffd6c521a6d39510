/*
 * A suspend function object for a DataStore edit that writes its value under
 * ConfigRepository.KEY_COUNTRY_CODE and replaces any earlier value.
 */
package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

class PreferenceWriter(
    val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ConfigRepository.KEY_COUNTRY_CODE] = value
    }
}
