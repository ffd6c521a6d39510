package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore action that stores the given [SdkSettings] in preferences as JSON.
 */
internal fun persistPreferencesAction(settings: SdkSettings): suspend (MutablePreferences) -> Unit = {
    it[ConfigRepository.KEY_AD_UNITS] = ConfigRepository.json.encodeToString(SdkSettings.serializer(), settings)
}
