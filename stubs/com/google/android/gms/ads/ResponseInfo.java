/*
 * Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served). The stand-in's
 * responses come from no server, so it carries only the response id.
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    @Override
    public String toString() {
        // Only the response id here; the SDK's string also lists the adapter responses.
        return "{\"Response ID\":\"" + responseId + "\"}";
    }
}
