/*
 * Keeps per-day ad statistics in memory and in the in-house cache. Each public setter drops an
 * empty ad unit id, hands the work to one single-thread executor and reports any submit failure to
 * AdFailureLogger with its own tag. Each private record method looks up the group for the current
 * UTC date from AdCacheManager, then the entry for the ad unit, then the rule for the SSP name,
 * and adds to counters or timing stats on them. Only request, launch-time and SSP-request calls
 * create missing records. Load, failure, impression and revenue calls update only records that
 * already exist for today, so they count only after an earlier request on the same UTC day.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min
import tech.jalvalor.core_sdk.firstStackTraceLines

internal object AdUnitRegistry {

    /**
     * recordLaunchTime subtracts this from the current time, so if it is never set the recorded
     * launch time is the full epoch milliseconds.
     */
    val startTime = AtomicLong(0)     	// AD Unit Launch
    // the advertising id sent with failure reports; set by AdUnitUploader when sync is enabled
    @Volatile var deviceId: String = ""
    /**
     * Holds one Group per UTC date title, each with entries per ad unit and rules per SSP name;
     * cacheData returns this same instance.
     */
    var cache:Snapshot = Snapshot()
    /**
     * Per-config counters for the in-house source, found or created by config name in
     * recordImpression and recordClick.
     */
    internal var inHouseCache = AdUnitListConfig()
    /**
     * Ad unit ids whose launch time is already in the window stats; ids are only ever added, so
     * each id adds its launch time once while this object lives.
     */
    private val adUnitShownList: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * One worker thread runs the tasks one at a time in submission order, so the record methods
     * never update cache concurrently with each other.
     */
    val executor = Executors.newSingleThreadExecutor()  // fire-and-forget executor

    // region [AD REQUEST, ERROR]
    fun setRequest(adUnitId: String) {
        if (adUnitId.isEmpty()) { return }
        // submit can throw, for example once the executor is shut down; the first 10 stack lines
        // are joined and reported instead of being thrown to the caller.
        try { executor.submit { countRequest(adUnitId) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_REQUEST_DATA_EXCEPTION") }
    }

    private fun countRequest(adUnitId: String) {
        val utcDate = AdCacheManager.getUtcDate()
        // The first call on a new UTC day adds a fresh Group, and later calls reuse it by title.
        val group = cache.items.firstOrNull { it.title == utcDate } ?: run { val newGroup = Group(title = utcDate); cache.items.add(newGroup); newGroup }
        val subgroup = group.entries.firstOrNull { it.name == adUnitId } ?: run { val newSubgroup = Placement2(name = adUnitId); group.entries.add(newSubgroup); newSubgroup }
        // The first slot counts requests; recordLoaded fills the second slot and recordImpression
        // the third, and only for entries created here or in another creating call.
        subgroup.start.let { it.first += 1 }  // start.first += 1
    }
    // endregion

    // region [AD LAUNCH TIME]
    fun setLaunchTime(adUnitId: String) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordLaunchTime(adUnitId) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_LAUNCH_TIME_DATA_EXCEPTION") }
    }

    private fun recordLaunchTime(adUnitId: String) {
        val utcDate = AdCacheManager.getUtcDate()
        // For example, startTime 1000 and now 3500 give a launch time of 2500 ms.
        val launchTime = System.currentTimeMillis() - startTime.get()
        val group = cache.items.firstOrNull { it.title == utcDate } ?: run { val newGroup = Group(title = utcDate); cache.items.add(newGroup); newGroup }
        val subgroup = group.entries.firstOrNull { it.name == adUnitId } ?: run { val newSubgroup = Placement2(name = adUnitId); group.entries.add(newSubgroup); newSubgroup }
        // window keeps the sum in start, the count in end, the largest value in offset and the
        // smallest in limit. After one launch of 2500 ms, start and end each grow by 2500 and 1.
        synchronized(adUnitShownList) { if (!adUnitShownList.contains(adUnitId)) { adUnitShownList.add(adUnitId); subgroup.window.let { win -> win.start += launchTime; win.end += 1; win.offset = max(win.offset, launchTime); win.limit = min(win.limit, launchTime) } } }
        // Counted on every call, unlike the window stats, which count each id once.
        subgroup.end.let { it.first += 1 }
    }
    // endregion

    // region [AD SSP REQUEST, ERROR]
    fun countSspRequest(adUnitId: String, name:String, retry:Boolean) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordSspRequest(adUnitId, name, retry) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_SSP_REQUEST_DATA_EXCEPTION") }
    }

    private fun recordSspRequest(adUnitId: String, name:String, retry:Boolean) {
        val utcDate = AdCacheManager.getUtcDate()
        val group = cache.items.firstOrNull { it.title == utcDate } ?: run { val newGroup = Group(title = utcDate); cache.items.add(newGroup); newGroup }
        val subgroup = group.entries.firstOrNull { it.name == adUnitId } ?: run { val newSubgroup = Placement2(name = adUnitId); group.entries.add(newSubgroup); newSubgroup }
        // Rules are found or created by SSP name under the ad unit entry.
        val ssp = subgroup.rules.firstOrNull { it.name == name } ?: run { val newSsp = AdSettings(name = name); subgroup.rules.add(newSsp); newSsp }
        ssp.initialTimes.let { it.first += 1 }
        // A retry counts in both initialTimes and lastTimes.
        if (retry) ssp.lastTimes.let { it.first += 1 }
    }
    // endregion

    // region [AD SSP LOAD]
    fun setLoaded(start:Long, adUnitId: String, retry:Boolean, name:String) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordLoaded(start, adUnitId, retry, name) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_LOADED_DATA_EXCEPTION") }
    }

    private fun recordLoaded(start:Long, adUnitId: String, retry:Boolean, name:String  ) {
        val now = System.currentTimeMillis()
        // start is the caller's millisecond timestamp; start 10000 and now 10750 give 750 ms.
        val loadTime = now-start
        // Creates nothing. If the UTC date changed since the request, or no request was recorded
        // today, the load is dropped.
        cache.items.firstOrNull { it.title == AdCacheManager.getUtcDate() }?.entries?.firstOrNull { it.name == adUnitId }?.let { subgroup ->
            subgroup.start.second += 1

            if (retry) subgroup.end.second += 1

            subgroup.rules.firstOrNull { it.name == name }?.let { ssp ->
                ssp.initialTimes.second += 1
                if (retry) ssp.lastTimes.second += 1
                // Same shape as window. Loads of 750 and 250 add 1000 to start and 2 to end, and
                // leave offset at least 750 and limit at most 250.
                ssp.minBounds.let { it.start += loadTime; it.end += 1; it.offset = max(it.offset, loadTime); it.limit = min(it.limit, loadTime) }
            }
        }
    }

    fun setFailedToLoad(start:Long, adUnitId: String, name: String) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordFailedToLoad(start, adUnitId, name) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_FAILED_TO_LOAD_DATA_EXCEPTION") }
    }

    private fun recordFailedToLoad(start: Long, adUnitId: String, name: String) {
        val now = System.currentTimeMillis()
        val failTime = now - start
        // Failures are kept only when today's entry and its rule already exist; otherwise the
        // method returns with nothing changed.
        val subgroup = cache.items.firstOrNull { it.title == AdCacheManager.getUtcDate() }?.entries?.firstOrNull { it.name == adUnitId }
            ?: return
        val ssp = subgroup.rules.firstOrNull { it.name == name }
            ?: return
        // maxBounds gathers failure times in the same sum, count, max and min form as minBounds.
        ssp.maxBounds.let { it.start += failTime; it.end += 1; it.offset = max(it.offset, failTime); it.limit = min(it.limit, failTime) }
    }
    // endregion

    // region [AD IMPRESSION, IN HOUSE FREQ CAP]
    fun setImpression(adUnitId: String, data: InHouseInfo?, context: Context , sspName:String) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordImpression(sspName , data, context, adUnitId) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_IMPRESSION_DATA_EXCEPTION") }
    }

    private fun recordImpression(sspName: String, data: InHouseInfo?, context: Context, adUnitId: String) {

        // The in-house branch runs only for the source "13" with data present; each impression
        // adds one to retryCount for that config name.
        if (sspName == "13" && data != null) {

            val entry = inHouseCache.a.firstOrNull { it.name == data.configName } ?: run { val newEntry = CacheSettings(name = data.configName); inHouseCache.a.add(newEntry); newEntry }
            entry.retryCount += 1

            // Frequency capping triggered by impression event
            if (data.frequencyCap > 0 && data.frequencyWindowSeconds > 0) {

                val now = System.currentTimeMillis()
                // Record the impression time for frequency capping

                try {
                    // Locks the store shared with FrequencyCapper, then appends this impression
                    // time to the list for the config name, or adds a new TaggedValues when no
                    // usable list is found.
                    synchronized(FrequencyCapper.frequencyCapStore) {

                        val key = data.configName
                        val store = FrequencyCapper.frequencyCapStore
                        val entry = store.items.find { it.key == key }

                        if (entry != null && entry.values != null) {
                            synchronized(entry) { entry.values.add(now) }
                        } else {
                            store.items.add(TaggedValues(key = key, values = mutableListOf(now)))
                        }
                    }
                } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "IN_HOUSE_FREQ_CAP_EXCEPTION") }
            }


            // Relaunch the server config when the last sync is older than an hour
             if (AdCacheManager.userSettings.createdAt < System.currentTimeMillis() - 3600000){ NetworkMonitor(context, ServerConfigLauncher(context, false, true)) }
        }

        // Runs for every source and bumps the third slot on both triples of the entry and its
        // rule; as with loads, no record is created here.
        cache.items.firstOrNull { it.title == AdCacheManager.getUtcDate() }?.entries?.firstOrNull { it.name == adUnitId }?.let { subgroup ->
            subgroup.start.third += 1
            subgroup.end.third += 1
            subgroup.rules.firstOrNull { it.name == sspName }?.let { ssp ->
                ssp.initialTimes.third += 1
                ssp.lastTimes.third += 1
            }
        }
    }
    // endregion

    // region [AD CLICK]
    fun setClick(context: Context, source: String, data: InHouseInfo?) {
        // Clicks are only tracked for source "13"
        if (source == "13" && data != null) { try { executor.submit { recordClick(data, context) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_CLICK_DATA_EXCEPTION") } }
    }

    private fun recordClick(data: InHouseInfo, context: Context) {
        // Clicks add to maxSize on the same per-config entries that impressions add to through
        // retryCount.
        val entry = inHouseCache.a.firstOrNull { it.name == data.configName } ?: run { val ne = CacheSettings(name = data.configName); inHouseCache.a.add(ne); ne }
        entry.maxSize += 1

        // Relaunch the server config when the last sync is older than an hour
        if (AdCacheManager.userSettings.createdAt < System.currentTimeMillis() - 3600000) {
            // Same one-hour rule as the impression path: a NetworkMonitor is built with a
            // ServerConfigLauncher when userSettings.createdAt is older than 3600000 ms.
            NetworkMonitor(context, ServerConfigLauncher(context, false, true))
        }
    }
    // endregion

    // region [REVENUE]
    fun setRevenue(adUnitId: String, revenue: Double, source: String) {
        if (adUnitId.isEmpty()) { return }
        try { executor.submit { recordRevenue(adUnitId, revenue, source) } } catch (exception: Throwable) { AdFailureLogger.reportAdFailure(exception.firstStackTraceLines(10).joinToString("\n"), "SET_REVENUE_DATA_EXCEPTION") }
    }

    private fun recordRevenue(adUnitId: String, revenue: Double, source: String) {
        // Revenue is summed into ratio and counted in timeout. For example, 0.02 then 0.03 add
        // 0.05 to ratio and 2 to timeout, and the same happens on the rule named by source.
        cache.items.firstOrNull { it.title == AdCacheManager.getUtcDate() }?.entries?.firstOrNull { it.name == adUnitId }?.let { subgroup ->
            subgroup.ratio = subgroup.ratio + revenue
            subgroup.timeout += 1

            subgroup.rules.firstOrNull { it.name == source }?.let { ssp ->
                ssp.timestamp.let {
                    ssp.ratio += revenue
                    ssp.timestamp += 1
                }
            }
        }
    }
    // endregion


    val cacheData:Snapshot
        get() = cache
}
