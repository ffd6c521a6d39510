/*
 * Declares a final class with no members beyond the default constructor.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request;

public final class DeviceCompanion {}
