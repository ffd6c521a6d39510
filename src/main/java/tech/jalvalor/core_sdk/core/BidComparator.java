package tech.jalvalor.core_sdk.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders bids by {@code p}, highest first; bids without a value come last.
 */
public final class BidComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments are swapped for descending order; compareValues ranks null lowest, so a null price
        // sorts last.
        return ComparisonsKt.compareValues(((Bid) second).getPrice(), ((Bid) first).getPrice());
    }
}
