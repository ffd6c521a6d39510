/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): a result the tracker hands to its listeners (no fields are read).
 */
package com.adjust.sdk;

/**
 * This class is empty, whereas Adjust's carries public fields such as network.
 */
public class AdjustAttribution {
}
