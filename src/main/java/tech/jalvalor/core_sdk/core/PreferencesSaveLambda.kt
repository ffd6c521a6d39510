package tech.jalvalor.core_sdk.core

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes the in-memory caches into one preferences edit; each key is either rewritten or removed,
 * so the store never keeps data the caches no longer hold.
 */
suspend fun saveToPreferences(preferences: MutablePreferences) {
    preferences[PreferencesStore.SDK_DATA_KEY] = PreferencesStore.json.encodeToString(
        StatsCacheSerializer, AdUnitRegistry.cache
    )

    // Drop units whose two counters are both zero
    val filteredBids = AdUnitRegistry.inHouseCache.adUnits
        .filter { !(it.retryCount == 0 && it.maxSize == 0) }
        .toMutableList()

    val holder = AdUnitRegistry.inHouseCache.copy(adUnits = filteredBids)
    // An empty list removes the key instead of storing an empty holder.
    if (holder.adUnits.isNotEmpty()) {
        preferences[PreferencesStore.SERVER_DATA_KEY] = PreferencesStore.json.encodeToString(ListHolderSerializer, holder)
    } else {
        preferences.remove(PreferencesStore.SERVER_DATA_KEY)
    }

    if (FrequencyCapper.frequencyCapStore.items.isNotEmpty()) {
        preferences[PreferencesStore.FREQ_CAP_KEY] = PreferencesStore.json.encodeToString(BidListSerializer,FrequencyCapper.frequencyCapStore)
    } else {
        preferences.remove(PreferencesStore.FREQ_CAP_KEY)
    }

    // Only cacheable bids with a String payload are persisted
    val itemList = CacheBidManager.cacheBidSet.mapNotNull { ad ->
        if (ad.cacheable && ad.payload is String) {
            // The is-String check smart-casts payload, so it can be passed as a String here.
            BidItem(
                ad.sspName,
                ad.bidId,
                ad.payload,
                ad.adUnitId,
                ad.expiresAt
            )
        } else {
            null
        }
    }

    if (itemList.isNotEmpty()) {
        // The holder is filled in place after construction, so its items list must be mutable.
        val wrapper = ItemListHolder()
        wrapper.items.addAll(itemList)
        preferences[PreferencesStore.IN_APP_SSP_KEY] = PreferencesStore.json.encodeToString(ItemsWrapperSerializer,wrapper)
    } else {
        preferences.remove(PreferencesStore.IN_APP_SSP_KEY)
    }

    // DATA_KEY is always removed on every save, whatever the caches hold.
    preferences.remove(PreferencesStore.DATA_KEY)
}
