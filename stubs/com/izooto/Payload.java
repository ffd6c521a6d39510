/*
 * Stand-in for the iZooto SDK's notification payload (com.izooto, not served here), with the
 * fields the app reads.
 */
package com.izooto;

public class Payload {
    private final String title;
    private final String link;
    private final String banner;
    private final String id;

    public Payload(String title, String link, String banner, String id) {
        this.title = title;
        this.link = link;
        this.banner = banner;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getBanner() {
        return banner;
    }

    public String getId() {
        return id;
    }
}
