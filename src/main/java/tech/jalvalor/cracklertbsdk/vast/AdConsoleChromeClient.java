/*
 * Web Chrome client whose console-message hook only defers to the base class and returns that
 * result unchanged.
 */
package tech.jalvalor.cracklertbsdk.vast;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class AdConsoleChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        return super.onConsoleMessage(message);
    }
}
