/*
 * Copies in-memory state into DataStore preferences during an edit. The snapshot cache is written
 * on every call, while the ad unit list, the frequency caps and the cacheable bids are each
 * written only when non-empty, and their key is removed otherwise. KEY_DATA is removed on every
 * call.
 */
package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveToPreferences(preferences: MutablePreferences) {
    preferences[ConfigRepository.KEY_SDK_DATA] = ConfigRepository.json.encodeToString(
        Snapshot.serializer(), AdUnitRegistry.cache
    )

    // Drop units whose two counters are both zero
    val filteredBids = AdUnitRegistry.inHouseCache.a
        .filter { !(it.retryCount == 0 && it.maxSize == 0) }
        .toMutableList()

    // Filtering into a copy leaves the zero-count units in AdUnitRegistry.inHouseCache itself
    // untouched.
    val holder = AdUnitRegistry.inHouseCache.copy(a = filteredBids)
    if (holder.a.isNotEmpty()) {
        preferences[ConfigRepository.KEY_SERVER_DATA] = ConfigRepository.json.encodeToString(AdUnitListConfig.serializer(), holder)
    } else {
        // Removing the key, instead of writing an empty list, leaves no stale value from an
        // earlier save.
        preferences.remove(ConfigRepository.KEY_SERVER_DATA)
    }

    if (FrequencyCapper.frequencyCapStore.items.isNotEmpty()) {
        preferences[ConfigRepository.KEY_FREQ_CAP] = ConfigRepository.json.encodeToString(ItemList.serializer(),FrequencyCapper.frequencyCapStore)
    } else {
        preferences.remove(ConfigRepository.KEY_FREQ_CAP)
    }

    // Only cacheable bids with a String payload are persisted
    val itemList = CacheBidManager.cacheBidSet.mapNotNull { ad ->
        if (ad.cacheable && ad.payload is String) {
            // Fields are passed by position as sspName, bidId, payload, price and expiresAt; the
            // is-check lets payload pass as a String.
            BidItem(
                ad.sspName,
                ad.bidId,
                ad.payload,
                ad.price,
                ad.expiresAt
            )
        } else {
            null
        }
    }

    if (itemList.isNotEmpty()) {
        val wrapper = ItemListHolder()
        wrapper.items.addAll(itemList)
        preferences[ConfigRepository.KEY_IN_APP_SSP] = ConfigRepository.json.encodeToString(ItemListHolder.serializer(),wrapper)
    } else {
        preferences.remove(ConfigRepository.KEY_IN_APP_SSP)
    }

    preferences.remove(ConfigRepository.KEY_DATA)
}
