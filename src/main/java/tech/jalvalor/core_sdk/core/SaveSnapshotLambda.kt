/*
 * Suspend callback for a DataStore preferences edit; it stores the snapshot as JSON under
 * KEY_SERVER_INFO and replaces any earlier value.
 */
package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

class SaveSnapshotLambda(
    private val snapshot: CacheSnapshot
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ConfigRepository.KEY_SERVER_INFO] = ConfigRepository.json.encodeToString(CacheSnapshot.serializer(), snapshot)
    }
}
