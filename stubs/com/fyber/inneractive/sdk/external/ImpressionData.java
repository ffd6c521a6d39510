/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the data given with an impression. A test ad carries
 * no pricing.
 */
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    public static class Pricing {
        private final double value;

        public Pricing(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private final Pricing pricing;

    public ImpressionData(Pricing pricing) {
        this.pricing = pricing;
    }

    public Pricing getPricing() {
        return pricing;
    }
}
