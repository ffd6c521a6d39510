/*
 * Declares a final class with no fields or methods of its own.
 */
package tech.jalvalor.core_sdk.core;

public final class KeyStore {}
