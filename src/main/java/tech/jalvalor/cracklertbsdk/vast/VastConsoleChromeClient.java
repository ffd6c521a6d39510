/*
 * Web Chrome client that overrides the console-message hook only to call the base implementation.
 */
package tech.jalvalor.cracklertbsdk.vast;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class VastConsoleChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        return super.onConsoleMessage(message);
    }
}
