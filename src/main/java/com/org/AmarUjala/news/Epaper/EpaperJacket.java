package com.org.AmarUjala.news.Epaper;

/**
 * The jacket (cover) entry an e-paper city may carry: its link, image, type, title and page count,
 * as EpaperParser reads them.
 */
public class EpaperJacket {

    /**
     * Every field stays null until set; nothing here checks the values.
     */
    private String epaperJacketLink;
    private String epaperJacketImage;
    private String epaperJacketType;
    private String epaperJacketTitle;
    /**
     * The page count is kept as text, as it was read; readers must parse it themselves.
     */
    private String epaperJacketCount;

    public String getEpaperJacketLink() {
        return epaperJacketLink;
    }

    public void setEpaperJacketLink(String epaperJacketLink) {
        this.epaperJacketLink = epaperJacketLink;
    }

    public String getEpaperJacketImage() {
        return epaperJacketImage;
    }

    public void setEpaperJacketImage(String epaperJacketImage) {
        this.epaperJacketImage = epaperJacketImage;
    }

    public String getEpaperJacketType() {
        return epaperJacketType;
    }

    public void setEpaperJacketType(String epaperJacketType) {
        this.epaperJacketType = epaperJacketType;
    }

    public String getEpaperJacketTitle() {
        return epaperJacketTitle;
    }

    public void setEpaperJacketTitle(String epaperJacketTitle) {
        this.epaperJacketTitle = epaperJacketTitle;
    }

    public String getEpaperJacketCount() {
        return epaperJacketCount;
    }

    public void setEpaperJacketCount(String epaperJacketCount) {
        this.epaperJacketCount = epaperJacketCount;
    }
}
