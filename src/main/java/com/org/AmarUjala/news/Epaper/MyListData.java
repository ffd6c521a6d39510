/*
 * Immutable-by-convention row model for MyListAdapter holding link, image URL, type, title, count
 * and city strings. It is filled through the constructor and read through getters whose names do
 * not match the fields.
 */
package com.org.AmarUjala.news.Epaper;

public class MyListData {
    private String description_link;
    private String imgId_image;
    private String description_type;
    private String description_title;
    private String description_count;
    private String City;

    /**
     * Arguments map by position: description goes into the link field and imgId into the image
     * field, so swapping arguments silently changes what the row shows and opens.
     */
    public MyListData(String description, String imgId,String type,String title, String count ,String city) {
        this.description_link  = description;
        this.imgId_image = imgId;
        this.description_type = type;
        this.description_title = title;
        this.description_count = count;
        this.City = city;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Returns the link that MyListAdapter sends as Epaper_link or Epaper_linkMps.
     */
    public String getDescription() {
        return description_link;
    }

    public void setDescription(String description) {
        this.description_link = description;
    }

    /**
     * MyListAdapter treats an empty string here as "no image" and shows a local drawable instead.
     */
    public String getImgId() {
        return imgId_image;
    }

    public void setImgId(String imgId) {
        this.imgId_image = imgId;
    }

    public String getDescription_type() {
        return description_type;
    }

    public void setDescription_type(String description_type) {
        this.description_type = description_type;
    }

    public String getDescription_title() {
        return description_title;
    }

    public void setDescription_title(String description_title) {
        this.description_title = description_title;
    }

    public String getDescription_count() {
        return description_count;
    }

    public void setDescription_count(String description_count) {
        this.description_count = description_count;
    }
}
