/*
 * Defines eleven callbacks an implementer must supply: most pass a single String, two pass an int,
 * two pass nothing, and one passes a URL together with a title.
 */
package com.org.AmarUjala.news.AUWUtility;

public interface IWebViewListener {
    public void onLoginOpen(String url, String urltitle);

    public void onTTSData(String data);

    public void onStoryVisited(String data);

    public void onCrashHandled(String data);

    public void onPopupStatus(String data);

    public void onBottomSheeetfotter();

    public void onBottomSheeetfotterVisible();

    public void onBottomSheeetCongsDialogVisible(int visible);

    public void onWebViewLoadUrl(String url);

    public void onProgressChanged(int progress);

    public void changeArticleFont(String font);

}
