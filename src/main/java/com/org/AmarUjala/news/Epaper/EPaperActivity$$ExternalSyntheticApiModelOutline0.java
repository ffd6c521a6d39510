/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.org.AmarUjala.news.Epaper;

public abstract class EPaperActivity$$ExternalSyntheticApiModelOutline0 {
}
