/*
 * Declares a final class with no members beyond the default constructor.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions;

public final class InterstitialImpressionCompanion {}
