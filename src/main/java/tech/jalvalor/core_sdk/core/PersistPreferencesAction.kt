package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore action that stores the given [SdkSettings] in preferences as JSON.
 */
internal fun persistPreferencesAction(settings: SdkSettings): suspend (MutablePreferences) -> Unit = {
    it[ConfigRepository.adUnitsKey] = ConfigRepository.json.encodeToString(SdkSettings.serializer(), settings)
}
