package com.org.AmarUjala.news.aumenu.request;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a preference update, serialised with Gson as {"slug": .., "title": ..}, the form
 * PreferredMenu.toBodyString writes by hand.
 */
public class AuMenuUpdateRequest {
    /**
     * SerializedName fixes the JSON keys, so renaming these fields leaves the body unchanged.
     */
    @SerializedName("slug")
    private String slug;
    @SerializedName("title")
    private String title;
}
