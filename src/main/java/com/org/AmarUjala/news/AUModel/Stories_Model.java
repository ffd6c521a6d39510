/*
 * Gson-mapped record for one story. It uses the same key-to-field mapping as the e-paper story
 * model, minus created_at and the geo title. Gson fills it from JSON, with tags converted to an
 * org.json JSONArray by JSONArrayAdapter. The constructor instead takes the display fields plus an
 * already built tags array. id, gaTag, updatedAt and priorityNew are not constructor arguments and
 * stay null until set.
 */
package com.org.AmarUjala.news.AUModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

public class Stories_Model {

    @SerializedName("ga_tag")
    @Expose
    private String gaTag;

    /**
     * Filled from the _id key. Only Gson or setId set it, since the constructor leaves it null.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("full_slug")
    @Expose
    private String fullSlug;

    @SerializedName("highlights")
    @Expose
    private String highlights;

    @SerializedName("title_hn")
    @Expose
    private String titleHn;

    @SerializedName("description")
    @Expose
    private String description;


    @SerializedName("title_seo")
    @Expose
    private String titleSeo;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * tags is an org.json JSONArray, not a Gson type: JSONArrayAdapter reads and writes it.
     */
    @SerializedName("tags")
    @Expose
    @JsonAdapter(JSONArrayAdapter.class)
    private JSONArray tags;

    /**
     * Boxed Integer, so a missing priority_new leaves null and unboxing it without a check would
     * throw.
     */
    @SerializedName("priority_new")
    @Expose
    private Integer priorityNew;

    /**
     * Assigns all seven arguments by reference, including the tags array. Later changes made to
     * that JSONArray are therefore seen through getTags().
     */
    public Stories_Model(String image, String fullSlug, String highlights,
                         String titleHn, String description, String titleSeo, JSONArray tags) {
        this.image = image;
        this.fullSlug = fullSlug;
        this.highlights = highlights;
        this.titleHn = titleHn;
        this.description = description;
        this.titleSeo = titleSeo;
        this.tags = tags;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFullSlug() {
        return fullSlug;
    }

    public void setFullSlug(String fullSlug) {
        this.fullSlug = fullSlug;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }



    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTitleHn() {
        return titleHn;
    }

    public void setTitleHn(String titleHn) {
        this.titleHn = titleHn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitleSeo() {
        return titleSeo;
    }

    public void setTitleSeo(String titleSeo) {
        this.titleSeo = titleSeo;
    }

    public JSONArray getTags() {
        return tags;
    }

    public void setTags(JSONArray tags) {
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPriorityNew() {
        return priorityNew;
    }

    public void setPriorityNew(Integer priorityNew) {
        this.priorityNew = priorityNew;
    }

    public String getGaTag() {
        return gaTag;
    }

    public void setGaTag(String gaTag) {
        this.gaTag = gaTag;
    }
}
