/*
 * Declares a final class that has no fields or methods.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info;

public final class BannerCompanion {}
