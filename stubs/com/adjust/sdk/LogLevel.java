/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): the tracker's log levels.
 */
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust's constants also carry an Android log priority, which these lack.
     */
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
