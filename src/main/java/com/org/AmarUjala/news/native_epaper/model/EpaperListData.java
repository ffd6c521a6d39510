package com.org.AmarUjala.news.native_epaper.model;

/**
 * One entry of an e-paper edition list: the page link, its first-page image, the edition type and
 * title, and its page count (a number kept as text). isCount marks an entry whose count was moved
 * on by one to make room for the added page.
 */
public class EpaperListData {

    private String link;
    private String image;
    private String type;
    private String title;
    /**
     * A number kept as text; parse it before doing arithmetic.
     */
    private String count;
    /**
     * Check isCount before moving count on, so no entry is moved on by one twice.
     */
    private boolean isCount;

    public EpaperListData(String link, String image, String type, String title, String count, boolean isCount) {
        this.link = link;
        this.image = image;
        this.type = type;
        this.title = title;
        this.count = count;
        this.isCount = isCount;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public boolean isCount() {
        return isCount;
    }
}
