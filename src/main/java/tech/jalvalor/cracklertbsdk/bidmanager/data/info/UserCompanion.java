/*
 * Declares a final class with no fields or methods of its own.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info;

public final class UserCompanion {}
