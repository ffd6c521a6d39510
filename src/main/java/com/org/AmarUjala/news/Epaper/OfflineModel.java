/*
 * Serializable holder for a city slug, a day and a list of thumbnail entries, so the three can
 * travel together. Accessors use the Epapermy prefix rather than the field names.
 */
package com.org.AmarUjala.news.Epaper;

import java.io.Serializable;
import java.util.ArrayList;

public class OfflineModel implements Serializable {

    private String citySlug;
    private  String day;
    private ArrayList<String>  thumnail;

    public void setEpapermycity(String str) {
        this.citySlug = str;
    }

    public String getEpapermycity() {
        return this.citySlug;
    }

    public void setEpapermyday(String str) {
        this.day = str;
    }

    public String getEpapermyday() {
        return this.day;
    }

    /**
     * Takes a raw ArrayList and stores it as the thumbnail list without copying, so later changes
     * to the caller's list are visible here.
     */
    public void setEpapermyList(ArrayList arrayList) {
        this.thumnail = arrayList;
    }

    public ArrayList getEpapermyList() {
        return this.thumnail;
    }
}
