/*
 * Declares a final class with no fields or methods of its own.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request;

public final class ErrorLogCompanion {}
