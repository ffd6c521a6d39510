package tech.jalvalor.cracklertbsdk.bidmanager.data.info;

/**
 * Hash step: adds the hash of a string to the running value and multiplies the sum.
 */
public abstract class StringHashCombiner {
    public static int combineHash(String seed, int value, int accumulator) {
        // A null seed throws NullPointerException; int overflow wraps without error.
        return (value + seed.hashCode()) * accumulator;
    }
}
