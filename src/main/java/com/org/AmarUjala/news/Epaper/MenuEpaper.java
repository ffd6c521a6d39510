/*
 * Plain holder for one e-paper menu entry as filled by EpaperParser.parseEpaperMenu, with one
 * String field per JSON key and a setter and getter for each. Nothing is validated or defaulted,
 * so any field can be null when its key was absent from the response.
 */
package com.org.AmarUjala.news.Epaper;

public class MenuEpaper {

    /**
     * Every field starts null and changes only through its setter.
     */
    private String Id;
    private String location;
    private String code;
    private String parent;
    private String day;
    /**
     * Read and written through getEpaperedition and setEpaperedition, not through accessors named
     * after the field.
     */
    private String ed_group;
    private String type;
    /**
     * Holds the value passed to setEpapermycity, which EpaperParser takes from the MYCITY key.
     */
    private String mycity;
    private String compact;
    private String cityFullSlug;
    /**
     * Separate from cityFullSlug; the parser fills each from its own key.
     */
    private String citySlug;
    private String slug;

    public void setEpaperId(String str) {
        this.Id = str;
    }

    public void setEpaperlocation(String str) {
        this.location = str;
    }

    public void setEpapercode(String str) {
        this.code = str;
    }

    public void setEpaperparent(String str) {
        this.parent = str;
    }

    public void setEpaperedition(String str) {
       this.ed_group= str;
    }

    public void setEpaperday(String str) {
        this.day = str;
    }

    public void setEpapertype(String str) {
        this.type = str;
    }

    public void setEpapermycity(String str) {
        this.mycity = str;
    }

    public void setEpapercompact(String str) {
        this.compact = str;
    }

    public String getCitySlug() {
        return this.citySlug;
    }

    public void setCitySlug(String str) {
        this.citySlug = str;
    }

    public String getCityFullSlug() {
        return this.cityFullSlug;
    }

    public void setCityFullSlug(String str) {
        this.cityFullSlug = str;
    }

    public String getEpaperId() {
        return this.Id;
    }

    public String getEpaperlocation() {
        return this.location;
    }

    public String getEpapercode() {
        return this.code;
    }

    public String getEpaperparent() {
        return this.parent;
    }

    public String getEpaperedition() {
        return this.ed_group;
    }

    public String getEpaperday() {
        return this.day;
    }

    public String getEpapertype() {
        return this.type;
    }

    public String getEpapermycity() {
        return this.mycity;
    }

    public String getEpapercompact() {
        return this.compact;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String str) {
        this.slug = str;
    }
}
