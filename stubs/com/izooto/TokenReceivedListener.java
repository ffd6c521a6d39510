/*
 * Stand-in for the iZooto SDK's push-token callback (com.izooto, not served here).
 */
package com.izooto;

public interface TokenReceivedListener {
    void onTokenReceived(String token);
}
