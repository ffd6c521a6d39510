/*
 * Ranks media files by their type's integer in the given insertion-ordered map, with lower numbers
 * sorting first. A missing type falls back to Integer.MAX_VALUE. For example, with ranks {webm=0,
 * mp4=2}, webm (0) precedes mp4 (2), and both precede any type absent from the map. Two unranked
 * files tie.
 */
package tech.jalvalor.cracklertbsdk.vast;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by each item's rank in the given order map; items without a rank go last.
 */
public final class CreativeOrderComparator implements Comparator {
    public final Map order;

    @Override
    public final int compare(Object first, Object second) {
        MediaFile firstCreative = (MediaFile) first;
        Integer firstRank = (Integer) order.get(firstCreative.type);
        Integer lastRank = Integer.MAX_VALUE;
        Integer firstValue = firstRank == null ? lastRank : firstRank;
        MediaFile secondCreative = (MediaFile) second;
        Integer secondRank = (Integer) order.get(secondCreative.type);
        return ComparisonsKt.compareValues(firstValue, secondRank != null ? secondRank : lastRank);
    }

    public CreativeOrderComparator(LinkedHashMap map) {
        order = map;
    }
}
