package com.org.AmarUjala.news.Epaper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The city-trending reply: its list of stories under "data". */
public class EPaperTrendingNewsData {

    @SerializedName("data")
    private List<TrendingData> data;

    /**
     * Null when the reply has no "data" field.
     */
    public List<TrendingData> getData() {
        return data;
    }
}
