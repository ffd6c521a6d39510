package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveSettingsLambda(private val preferences: MutablePreferences) {

    /**
     * Overwrites the stored value under inAppSspKey with an encoded empty ItemsWrapper.
     */
    operator fun invoke() {
        val empty = ItemsWrapper()
        val raw = json.encodeToString(ItemsWrapperSerializer, empty)
        preferences[inAppSspKey] = raw
    }
}
