/*
 * Sorts media files ascending by the integer their type maps to in the given map. A type with no
 * entry counts as Integer.MAX_VALUE. For example, with ranks {webm=3}, a webm file (3) sorts
 * before an unlisted type (MAX_VALUE), while two unlisted types return zero and keep an equal
 * standing.
 */
package tech.jalvalor.cracklertbsdk.vast;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by each item's rank in the given order map; items without a rank go last.
 */
public final class MediaFileOrderComparator implements Comparator {
    public final Map order;

    @Override
    public final int compare(Object first, Object second) {
        MediaFile firstFile = (MediaFile) first;
        Integer firstRank = (Integer) order.get(firstFile.type);
        Integer lastRank = Integer.MAX_VALUE;
        Integer firstValue = firstRank == null ? lastRank : firstRank;
        MediaFile secondFile = (MediaFile) second;
        Integer secondRank = (Integer) order.get(secondFile.type);
        return ComparisonsKt.compareValues(firstValue, secondRank != null ? secondRank : lastRank);
    }

    public MediaFileOrderComparator(LinkedHashMap map) {
        order = map;
    }
}
