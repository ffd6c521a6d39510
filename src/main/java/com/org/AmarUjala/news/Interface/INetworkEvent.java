package com.org.AmarUjala.news.Interface;

/**
 * Result of a NetworkService call: the requested url and the body, or "timeout" / "null".
 */
public interface INetworkEvent {
    /**
     * Check response for "timeout" and "null" before parsing it.
     */
    void onNetworkCallCompleted(String service, String response);
}
