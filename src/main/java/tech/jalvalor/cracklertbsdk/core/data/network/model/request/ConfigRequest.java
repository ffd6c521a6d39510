/*
 * Declares a final class that has no fields or methods.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request;

public final class ConfigRequest {}
