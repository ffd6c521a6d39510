/*
 * Holds a title_hn string and a label string, set and read only through its getters and setters.
 */
package com.org.AmarUjala.news.AUModel;

public class AUDynamicFooter {

    private String title_hn;

    private String label;

    public String getTitle_hn() {
        return title_hn;
    }

    public void setTitle_hn(String title_hn) {
        this.title_hn = title_hn;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
