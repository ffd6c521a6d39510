/*
 * Declares a final class that has no fields or methods.
 */
package tech.jalvalor.core_sdk.core;

public final class LocationCache {}
