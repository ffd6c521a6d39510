/*
 * Compares media files by the rank their type maps to, treating a type absent from the map as
 * Integer.MAX_VALUE so it sorts after every ranked type. For instance, with ranks {mp4=1, 3gp=5},
 * an mp4 file compares 1 against 5 and sorts ahead of a 3gp file. Two unranked files compare as
 * equal.
 */
package tech.jalvalor.cracklertbsdk.vast;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by each item's rank in the given order map; items without a rank go last.
 */
public final class MediaFileComparator implements Comparator {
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

    public MediaFileComparator(LinkedHashMap map) {
        order = map;
    }
}
