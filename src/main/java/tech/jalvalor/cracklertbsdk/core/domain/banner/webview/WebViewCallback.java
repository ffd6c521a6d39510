/*
 * Declares an interface with no methods, so any class can implement it without adding code.
 */
package tech.jalvalor.cracklertbsdk.core.domain.banner.webview;

public interface WebViewCallback {}
