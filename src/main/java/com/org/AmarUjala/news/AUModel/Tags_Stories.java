/*
 * Pairs a tag name with its URL. The constructor builds it whole, or Gson reads it from JSON under
 * the keys tagsname and tags_url.
 */
package com.org.AmarUjala.news.AUModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tags_Stories {

    public Tags_Stories(String tagsname, String tags_url) {
        this.tagsname = tagsname;
        this.tags_url = tags_url;
    }

    @SerializedName("tagsname")
    @Expose
    private String tagsname;

    @SerializedName("tags_url")
    @Expose
    private String tags_url;

    public String getTagsname() {
        return tagsname;
    }

    public void setTagsname(String tagsname) {
        this.tagsname = tagsname;
    }

    /**
     * The getter and setter are named TagsUrl in camel case, while the field and its JSON key stay
     * tags_url.
     */
    public String getTagsUrl() {
        return tags_url;
    }

    public void setTagsUrl(String tags_url) {
        this.tags_url = tags_url;
    }
}
