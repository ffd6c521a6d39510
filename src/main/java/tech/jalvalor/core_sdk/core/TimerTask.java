/*
 * Declares a final class with no members beyond the default constructor.
 */
package tech.jalvalor.core_sdk.core;

public final class TimerTask {}
