package tech.jalvalor.cracklertbsdk.bidmanager.data.info;

/**
 * Hash step: adds the hash of an int to the running value and multiplies the sum.
 */
public abstract class IntHashCombiner {
    public static int combineHash(int seed, int value, int accumulator) {
        // Integer.hashCode returns seed itself: (3 + 4) * 31 = 217. Overflow wraps silently.
        return (Integer.hashCode(seed) + value) * accumulator;
    }
}
