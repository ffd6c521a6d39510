/*
 * Stand-in for Google Mobile Ads' AdValue (play-services-ads is not served): the paid amount in micros.
 */
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
