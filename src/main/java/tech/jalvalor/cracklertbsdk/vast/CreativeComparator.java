/*
 * Orders media files by looking up each file's type in an insertion-ordered map of integer ranks.
 * A type missing from the map is treated as Integer.MAX_VALUE. For example, with ranks {mp4=0,
 * webm=1}, an mp4 file against an unlisted type compares 0 with MAX_VALUE, so mp4 sorts first. Two
 * unlisted types compare equal.
 */
package tech.jalvalor.cracklertbsdk.vast;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by each item's rank in the given order map; items without a rank go last.
 */
public final class CreativeComparator implements Comparator {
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

    public CreativeComparator(LinkedHashMap map) {
        order = map;
    }
}
