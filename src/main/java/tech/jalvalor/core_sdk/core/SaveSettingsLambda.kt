package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveSettingsLambda(private val preferences: MutablePreferences) {

    /**
     * Overwrites the stored value under the in-app SSP key with an encoded empty ItemListHolder.
     */
    operator fun invoke() {
        val empty = ItemListHolder()
        val raw = ConfigRepository.json.encodeToString(ItemListHolder.serializer(), empty)
        preferences[ConfigRepository.KEY_IN_APP_SSP] = raw
    }
}
