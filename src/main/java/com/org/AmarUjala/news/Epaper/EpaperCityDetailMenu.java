package com.org.AmarUjala.news.Epaper;

/**
 * One edition of a city's e-paper menu (link, first-page image, type, title, page count) and its
 * optional jacket, as EpaperParser builds it.
 */
public class EpaperCityDetailMenu {

    /**
     * Every field stays null until set; nothing here checks the values.
     */
    private String epaperCityLink;
    private String epaperCityImage;
    private String epaperCityType;
    private String epaperCityTitle;
    /**
     * The page count is kept as text, as it was read; readers must parse it themselves.
     */
    private String epaperCityCount;
    /**
     * Null when the city has no jacket.
     */
    private EpaperJacket epaperJacket;

    public String getEpaperCityLink() {
        return epaperCityLink;
    }

    public void setEpaperCityLink(String epaperCityLink) {
        this.epaperCityLink = epaperCityLink;
    }

    public String getEpaperCityImage() {
        return epaperCityImage;
    }

    public void setEpaperCityImage(String epaperCityImage) {
        this.epaperCityImage = epaperCityImage;
    }

    public String getEpaperCityType() {
        return epaperCityType;
    }

    public void setEpaperCityType(String epaperCityType) {
        this.epaperCityType = epaperCityType;
    }

    public String getEpaperCityTitle() {
        return epaperCityTitle;
    }

    public void setEpaperCityTitle(String epaperCityTitle) {
        this.epaperCityTitle = epaperCityTitle;
    }

    public String getEpaperCityCount() {
        return epaperCityCount;
    }

    public void setEpaperCityCount(String epaperCityCount) {
        this.epaperCityCount = epaperCityCount;
    }

    public EpaperJacket getEpaperJacket() {
        return epaperJacket;
    }

    public void setEpaperJacket(EpaperJacket epaperJacket) {
        this.epaperJacket = epaperJacket;
    }
}
