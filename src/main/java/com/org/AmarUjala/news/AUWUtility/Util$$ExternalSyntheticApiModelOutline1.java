package com.org.AmarUjala.news.AUWUtility;

/**
 * Empty holder type with no members.
 */
public abstract /* synthetic */ class Util$$ExternalSyntheticApiModelOutline1 {
}
