/*
 * Builds `NotificationRequestBean` payloads for the push-notification endpoints and posts each one
 * through a new `FCMNetworkService`, so the given context must implement `INetworkEvent`.
 * `updateTopics` and `subscribeNewUser` first fetch the current Firebase token asynchronously,
 * store it in the login session and only then send. `refreshUserToken` and `unsubscribeUser` use
 * tokens supplied by the caller. Every request carries the same property id, and the registration
 * calls share the three base topics from `getTopicArray`.
 */
package com.org.AmarUjala.news.Notifications;

import android.content.Context;

import com.android.volley.Request;
import com.google.firebase.messaging.FirebaseMessaging;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class FCMUtility {

    /**
     * `extraTopicList` must be non-null, since `size()` is called on it. Extras are appended after
     * the three base topics without removing duplicates; for example, one extra gives four topics.
     */
    public void updateTopics(final Context context, final List<String> extraTopicList) {
        final LoginSession session = new LoginSession(context);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // If token retrieval fails, nothing is stored or sent and no callback fires.
            if(!task.isSuccessful()) return;
            // Get new FCM registration token
            String fcmToken = task.getResult();
            // The token is saved before the request is sent, whatever the server later answers.
            session.setFCMToken(fcmToken);

            String userId = session.getuserId();

            NotificationRequestBean requestBean = new NotificationRequestBean();
            requestBean.setPropertyId(API.FCM_PROPERTY_ID);

            // `getTopicArray` returns a new list each time, so `addAll` changes only this
            // request's topics.
            List<String> topics = getTopicArray();
            if(extraTopicList.size() > 0) {
                topics.addAll(extraTopicList);
            }

            requestBean.setTopic(topics);
            requestBean.setToken(fcmToken);
            // With no logged-in user, `ssoId` stays null and `toJSON` leaves it out of the body.
            if(userId != null && userId.length() > 0)
                requestBean.setSsoId(userId);

            FCMNetworkService networkService = new FCMNetworkService(context, API.FCM_UPDATE_TOPICS, "post", Request.Priority.IMMEDIATE, -1);
            networkService.call(requestBean);
        });
    }

    public void subscribeNewUser(final Context context) {
        final LoginSession session = new LoginSession(context);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if(!task.isSuccessful()) return;
            // Get new FCM registration token
            String fcmToken = task.getResult();
            session.setFCMToken(fcmToken);

            String userId = session.getuserId();

            NotificationRequestBean requestBean = new NotificationRequestBean();
            requestBean.setPropertyId(API.FCM_PROPERTY_ID);
            requestBean.setTopic(getTopicArray());
            if(userId != null && userId.length() > 0)
                requestBean.setSsoId(userId);
            requestBean.setToken(fcmToken);
            FCMNetworkService networkService = new FCMNetworkService(context, API.FCM_SUBSCRIBE_USER, "post", Request.Priority.IMMEDIATE, -1);
            networkService.call(requestBean);
        });
    }

    /**
     * Runs without fetching a token: it sends both the old and the new token and saves `newToken`
     * locally before the request completes.
     */
    public void refreshUserToken(Context context, String ssoId, String oldToken, String newToken) {
        LoginSession session = new LoginSession(context);

        NotificationRequestBean requestBean = new NotificationRequestBean();
        requestBean.setPropertyId(API.FCM_PROPERTY_ID);
        requestBean.setTopic(getTopicArray());
        if(ssoId != null && ssoId.length() > 0)
            requestBean.setSsoId(ssoId);
        requestBean.setOldToken(oldToken);
        requestBean.setToken(newToken);

        session.setFCMToken(newToken);
        FCMNetworkService networkService = new FCMNetworkService(context, API.FCM_REFRESH_TOKEN, "post", Request.Priority.IMMEDIATE, -1);
        networkService.call(requestBean);
    }

    public void unsubscribeUser(Context context, String ssoId, String fcmToken) {
        NotificationRequestBean requestBean = new NotificationRequestBean();
        requestBean.setPropertyId(API.FCM_PROPERTY_ID);
        // Set unconditionally: a null id is dropped from the JSON, but an empty string is sent. No
        // topics are set, so the body has no topic key.
        requestBean.setSsoId(ssoId);
        requestBean.setToken(fcmToken);
        FCMNetworkService networkService = new FCMNetworkService(context, API.FCM_UNSUBSCRIBE_USER, "post", Request.Priority.HIGH, -1);
        networkService.call(requestBean);
    }

    public void sendNotificationOpenedEvent(Context context, String campaignToken) {
        // A null or empty campaign token sends nothing and logs no analytics event.
        if(campaignToken == null || campaignToken.length() <= 0)
            return;

        NotificationRequestBean requestBean = new NotificationRequestBean();
        requestBean.setPropertyId(API.FCM_PROPERTY_ID);
        requestBean.setCampaignToken(campaignToken);
        requestBean.setCampaignEventType("CLICKED");
        // The analytics event is logged before the request is made, whatever its outcome, and it
        // needs `Controller.instance` to be non-null.
        Controller.instance.logAnalyticsEvent("notification_opened", null);
        FCMNetworkService networkService = new FCMNetworkService(context, API.FCM_USER_EVENTS, "post", Request.Priority.NORMAL, -1);
        networkService.call(requestBean);
    }

    /**
     * Builds a new mutable list of the three base topics on every call, so callers may add to it.
     */
    private List<String> getTopicArray() {
        List<String> topicList = new ArrayList<>();
        topicList.add(API.FCM_TOPIC_ALL);
        topicList.add(API.FCM_TOPIC_AMARUJALA);
        topicList.add(API.FCM_TOPIC_ANDROID);
        return topicList;
    }

}
