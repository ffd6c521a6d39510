package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlin.math.ceil
import kotlin.random.Random
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.ssp.SSP

object AdCandidateSelector {

    // Cache to store the sorted SSP list per adRequestId
    val cache = Collections.synchronizedMap(mutableMapOf<String, List<SspFloorPrice>>())

    /**
     * Calculates the value of an SSP based on its fill rate, bid price and weight.
     */
    fun calculateValue(adUnit: AdUnitInfo, ssp: SSP): Double {
        return try {
            val settings = AdUnitRegistry.cache.items.mapNotNull { group ->
                group.entries.find { it.name == adUnit.placementName }?.rules?.find { it.name == ssp.name }
            }
            val tries = settings.sumOf { it.initialTimes.first }
            val fills = settings.sumOf { it.initialTimes.second }
            // With no recorded tries or fills the rate is 0.01, not zero, so an SSP with no
            // history keeps a small value. Example: 40 tries and 10 fills give 0.25.
            val successRate = if (fills == 0L || tries == 0L) 0.01 else fills.toDouble() / tries
            val totalRevenue = settings.sumOf { it.ratio }
            val totalTime = settings.sumOf { it.timestamp }
            val defaultSspBidPrice = adUnit.sspSettings.find { it.label == ssp.name }?.weight ?: adUnit.defaultBidPrice
            // Revenue per 1000 time units; e.g. ratios summing 2.5 over time 500 give 5.0. With no
            // recorded time, the SSP's configured weight or the ad unit default is used.
            val weight = if (totalTime > 0) (totalRevenue * 1000) / totalTime else defaultSspBidPrice
            weight * getSspWeight(adUnit, ssp) * successRate
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "VALUATION_EXCEPTION")
            0.0
        }
    }

    fun getSspWeight(adUnit: AdUnitInfo, ssp: SSP): Double {
        return try {
            val index = adUnit.sspNames.indexOf(ssp.name)
            // Weights match sspNames by position; an unknown name or a shorter weights list gives
            // a neutral 1.0.
            if (index >= 0 && index < adUnit.sspWeights.size) adUnit.sspWeights[index].toDouble() else 1.0
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "WEIGHT_EXCEPTION")
            0.0
        }
    }

    /**
     * Determines if an SSP is a "god" SSP for the given ad unit, i.e. one with fewer than 5 tries
     * (used for prioritization).
     */
    fun isGodSsp(ssp: SSP, placementName: String): Boolean {
        return try {
            // Tries are summed over all groups, and a missing entry counts as 0, so an SSP with no
            // records counts as god.
            AdUnitRegistry.cache.items.sumOf { group ->
                val settings = group.entries.find { it.name == placementName }
                    ?.rules?.firstOrNull { it.name == ssp.name }
                settings?.initialTimes?.first ?: 0L
            } < 5L
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "IS_GOD_EXCEPTION")
            false
        }
    }

    /**
     * Sorts the SSP selection based on:
     * 1. A cached result for adRequestId.
     * 2. God SSP priority.
     * 3. SSP value and whether it can set a floor price.
     * 4. Caching the sorted list if adRequestId is provided.
     */
    fun sortSspSelection(
        ssps: List<SSP>, adUnit: AdUnitInfo, adRequestId: String, bid: Bid, floor: Double
    ): List<SspFloorPrice> {
        return try {
            if (cache.contains(adRequestId)) return cache[adRequestId].orEmpty()

            val sortedSsps = mutableListOf<SSP>()
            ssps.forEach { ssp ->
                val isSspGodSsp = isGodSsp(ssp, adUnit.placementName)
                // Insertion sort: the new SSP goes before the first entry it outranks. God SSPs go
                // ahead of non-god ones, and among gods a coin flip decides. Non-gods are ordered
                // by descending value, and ties keep arrival order.
                val index = sortedSsps.indexOfFirst { s ->
                    val isSGodSsp = isGodSsp(s, adUnit.placementName)
                    (isSspGodSsp && isSGodSsp && Random.nextBoolean()) || (isSspGodSsp && !isSGodSsp) ||
                            (!isSspGodSsp && !isSGodSsp && calculateValue(adUnit, s) < calculateValue(adUnit, ssp))
                }

                sortedSsps.add(if (index == -1) sortedSsps.size else index, ssp)
            }

            // SSPs that can set a floor price come first
            val (sspsWithFloors, sspsWithoutFloors) = sortedSsps.partition { it.canSetFloorPrice() }
            val result = (sspsWithFloors + sspsWithoutFloors).map { ssp ->
                // Scale the floor up by the discount rate, rounded up to two decimals
                val adjustedFloor = if (adUnit.discountRate >= 1.0) floor
                else ceil((100 * floor) / (1 - adUnit.discountRate) - 1e-9) / 100.0
                SspFloorPrice(ssp, getBidPrice(ssp, bid.price, adUnit, adjustedFloor))
            }

            // An empty id is never stored, so such requests are sorted again on every call.
            if (adRequestId.isNotEmpty()) cache[adRequestId] = result
            result
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "SORT_SSP_SELECTION_EXCEPTION")
            listOf()
        }
    }

    /**
     * Takes the highest of the SSP-specific bid price, the average bid price, the bid price and the floor.
     */
    fun getBidPrice(ssp: SSP, price: Double, adUnit: AdUnitInfo, floor: Double): Double {
        return try {
            val defaultSspBidPrice = adUnit.sspSettings.find { it.label == ssp.name }?.weight ?: adUnit.defaultBidPrice
            // The result is never below the bid price or the adjusted floor.
            listOf(
                defaultSspBidPrice, getAverageBidPrice(ssp.name, adUnit), price, floor
            ).max()
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "GET_BID_PRICE_EXCEPTION")
            0.0
        }
    }

    /** Fetches the average bid price per SSP. */
    fun getAverageBidPrice(sspName: String, adUnit: AdUnitInfo): Double {
        return try {
            // dayOffsets and discounts are paired by index and must have the same non-zero length;
            // otherwise the old method is used.
            if (adUnit.dayOffsets.isNotEmpty() && adUnit.discounts.isNotEmpty() && adUnit.dayOffsets.size == adUnit.discounts.size) {
                // Settings of the SSP from the groups within each day offset
                val settingsPerOffset = adUnit.dayOffsets.map { days ->
                    AdUnitRegistry.cache.items.filter { group ->
                        isDateWithinDays(days.toInt(), group.title)
                    }.mapNotNull { group ->
                        group.entries.find { it.name == adUnit.placementName }?.rules?.find { it.name == sspName }
                    }
                }
                val sumsOfRatios = settingsPerOffset.map { settings -> settings.sumOf { it.ratio } }
                val sumsOfData = settingsPerOffset.map { settings -> settings.sumOf { it.initialTimes.first } }
                // Each offset's sums minus those of the previous offset
                val ratioSteps = sumsOfRatios.mapIndexed { i, sum -> sum - (if (i > 0) sumsOfRatios[i - 1] else 0.0) }
                val dataSteps = sumsOfData.mapIndexed { i, sum -> sum - (if (i > 0) sumsOfData[i - 1] else 0L) }
                val bidPrices = ratioSteps.mapIndexed { i, ratio ->
                    val data = dataSteps[i]
                    // Example: a ratio step of 2.0 over 400 tries gives 5.0, and a discount of 0.1
                    // makes it 4.5.
                    val bidPrice = (if (data > 0L) ratio / data else 0.0) * 1000
                    (1 - adUnit.discounts[i].toDouble()) * bidPrice
                }
                // Steps with no new tries, or a shrinking sum, give 0 or less and are dropped. If
                // none remain, the result is 0.0.
                val positiveBidPrices = bidPrices.filter { it > 0.0 }
                if (positiveBidPrices.isNotEmpty()) positiveBidPrices.average() else 0.0
            } else getAverageBidOldPrice(sspName, adUnit)
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "BID_PRICE_EXCEPTION")
            getAverageBidOldPrice(sspName, adUnit)
        }
    }

    /** Fetches the old average bid price per SSP. */
    private fun getAverageBidOldPrice(sspName: String, adUnit: AdUnitInfo): Double {
        return try {
            val calculateAlgorithm = AdUnitRegistry.cache.items.mapNotNull { group ->
                group.entries.find { it.name == adUnit.placementName }?.rules?.find { it.name == sspName }
            }
            val sumOfRatios = calculateAlgorithm.sumOf { it.ratio }
            val sumOfData = calculateAlgorithm.sumOf { it.initialTimes.first }
            val bidPrice = if (sumOfData > 0) sumOfRatios / sumOfData else 0.0
            // Example: ratios of 3.0 over 600 tries give 5.0, and a threshold of 0.2 makes it 4.0.
            val defaultSspThreshold = adUnit.sspSettings.find { it.label == sspName }?.threshold ?: AdCacheManager.appSettings.sampleRate
            (1 - defaultSspThreshold) * (bidPrice * 1000)
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "GET_BID_OLD_EXCEPTION")
            0.0
        }
    }
}
