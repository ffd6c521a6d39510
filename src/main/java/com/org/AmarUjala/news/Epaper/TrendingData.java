package com.org.AmarUjala.news.Epaper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One city-trending story of the e-paper's last page: its Hindi title, image, web slug, date and
 * the geo scopes (cities) it belongs to.
 */
public class TrendingData {

    /**
     * Gson leaves any field missing from the JSON null, and the getters return it as is.
     */
    @SerializedName("title_hn")
    private String titleHn;

    @SerializedName("image")
    private String image;

    @SerializedName("full_slug")
    private String fullSlug;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Gson leaves this null when the key is absent, so check it before reading a scope's name.
     */
    @SerializedName("geo_scope")
    private List<GeoScope> geoScope;

    public String getTitleHn() {
        return titleHn;
    }

    public String getImage() {
        return image;
    }

    public String getFullSlug() {
        return fullSlug;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<GeoScope> getGeoScope() {
        return geoScope;
    }

    /** A city a story belongs to; its Hindi name titles the trending list. */
    public static class GeoScope {

        @SerializedName("title_hn")
        private String titleHn;

        public String getTitleHn() {
            return titleHn;
        }
    }
}
