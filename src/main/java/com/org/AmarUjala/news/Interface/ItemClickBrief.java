package com.org.AmarUjala.news.Interface;

/**
 * A tap on a news-brief category; pos is the category's position in the list.
 */
public interface ItemClickBrief {
    /**
     * pos indexes the same list the categories are shown from.
     */
    void clickNewsBrief(int pos);
}
