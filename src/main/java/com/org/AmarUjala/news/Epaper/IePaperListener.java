/*
 * Single-method callback that hands its implementer one String named title.
 */
package com.org.AmarUjala.news.Epaper;

public interface IePaperListener {

    void onUrlIntercept(String title);
}
