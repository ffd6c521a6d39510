/*
 * Stand-in for the iZooto SDK's notification callback (com.izooto, not served here).
 */
package com.izooto;

public interface NotificationHelperListener {
    void onNotificationReceived(Payload payload);

    void onNotificationOpened(String data);
}
