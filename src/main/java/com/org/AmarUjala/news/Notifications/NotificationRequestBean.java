/*
 * Mutable request payload for the notification endpoints; it extends `NetworkModel` so it can be
 * passed to `FCMNetworkService.call`. Callers fill in only the fields a given endpoint needs.
 * `toJSON` then writes only the non-null ones, plus `welcome`, as the POST body.
 */
package com.org.AmarUjala.news.Notifications;

import com.org.AmarUjala.news.Network.NetworkModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRequestBean extends NetworkModel {

    private String ssoId, propertyId, token, oldToken, url, campaignToken, campaignEventType;
    private List<String> topic;

    /**
     * Always serialised, so every body has a "welcome" key, false unless set.
     */
    private boolean welcome = false;

    public NotificationRequestBean() {

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOldToken() {
        return oldToken;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public List<String> getTopic() {
        return topic;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }

    public boolean isWelcome() {
        return welcome;
    }

    public void setWelcome(boolean welcome) {
        this.welcome = welcome;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCampaignToken() {
        return campaignToken;
    }

    public void setCampaignToken(String campaignToken) {
        this.campaignToken = campaignToken;
    }

    public String getCampaignEventType() {
        return campaignEventType;
    }

    public void setCampaignEventType(String campaignEventType) {
        this.campaignEventType = campaignEventType;
    }

    /**
     * Example: with token "t", propertyId "p" and an empty topic list, the result holds only keys
     * token, propertyId and welcome (false). If a `JSONException` occurs, the fields added so far
     * are still returned.
     */
    public String toJSON() {
        JSONObject object = new JSONObject();
        try {
            if (token != null) {
                object.put("token", token);
            }
            if (oldToken != null) {
                object.put("oldToken", oldToken);
            }
            if (propertyId != null) {
                object.put("propertyId", propertyId);
            }
            if (ssoId != null) {
                object.put("ssoId", ssoId);
            }
            if(topic != null && topic.size() > 0) {
                // Topics are copied into a JSON array when serialised, and an empty list is
                // omitted just like a null one.
                object.put("topic", new JSONArray(topic));
            }
            object.put("welcome", welcome);

            if(url != null)
                object.put("url", url);
            if(campaignToken != null)
                object.put("campaignToken", campaignToken);
            if(campaignEventType != null)
                object.put("campaignEventType", campaignEventType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
