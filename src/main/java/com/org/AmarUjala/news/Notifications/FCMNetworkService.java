/*
 * Sends one HTTP request per call to a fixed URL and hands the response text to the `Context`,
 * which must implement `INetworkEvent` because the constructor casts it. `call` starts an
 * `AsyncTask` whose `doInBackground` builds a Volley request, adds it to the shared queue and
 * blocks for at most 30 seconds on a `RequestFuture`. Both methods attach a Bearer token from the
 * login session when one exists, and POST also sends the request bean as a JSON body.
 * `onPostExecute` then passes the URL and the body, or the literal string "null" on failure, to
 * `onNetworkCallCompleted`. A GET to the user-profile URL that fails with 401 or 404 yields
 * "logout" instead.
 */
package com.org.AmarUjala.news.Notifications;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Network.NetworkModel;
import com.org.AmarUjala.news.Network.UrlCache;
import com.org.AmarUjala.news.Session.LoginSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FCMNetworkService {
    
    private INetworkEvent networkEvent;
    private Context context;
    private String service, mMethod;
    private Request.Priority priority;
    private RequestQueue requestQueue;
    private long cacheDuration;
    private UrlCache urlCache;

    /**
     * Shared across calls: `doInBackground` overwrites it whenever a model is passed, and a later
     * model-less `call()` reuses it. Any model that is not a `NotificationRequestBean` fails the
     * cast with `ClassCastException`.
     */
    NotificationRequestBean requestBean;

    public FCMNetworkService(Context context, String service, String method, Request.Priority priority, long cacheDuration) {
        this.context = context;
        urlCache = new UrlCache(context);
        this.service = service;
        this.mMethod = method;
        this.priority = priority;
        this.cacheDuration = cacheDuration;
        // A `Context` that does not implement `INetworkEvent` throws `ClassCastException` here, at
        // construction, not at call time.
        this.networkEvent = (INetworkEvent) context;
        this.requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public void call(NetworkModel networkModel) {
        new NetworkTask(urlCache).execute(networkModel);
    }

    public void call() {
        // With no model, doInBackground keeps the requestBean already held by this service; a
        // POST without one is sent with no body.
        new NetworkTask(urlCache).execute();
    }

    /************************************************ Network Task *************************************************************************/

    private class NetworkTask extends AsyncTask<NetworkModel, Void, String> {

        /**
         * Starts as the string "null" so that a method other than post or get returns "null" with
         * `isError` false. A null `mMethod` throws `NullPointerException` instead.
         */
        String stringResponse = "null";
        boolean isError = false;
        private UrlCache urlCache;

        private NetworkTask(UrlCache urlCache) {
            this.urlCache = urlCache;
        }

        @Override
        protected String doInBackground(NetworkModel... networkModels) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            if (networkModels.length > 0) {
                NetworkModel model = networkModels[0];
                requestBean = (NotificationRequestBean) model;
            }
            final Map<String, String> params = new HashMap<>();
            final String userToken = new LoginSession(context).gettoken();
            // The returned map is the full header set this request supplies, so with no stored
            // token no Authorization header is sent.
            if (userToken != null && userToken.length() > 0)
                params.put("Authorization","Bearer "+ userToken);
            if (mMethod.equalsIgnoreCase("post")) {

                // The body is serialised once, before the request exists, and captured by the
                // anonymous request below.
                final String requestBody = requestBean == null ? null : requestBean.toJSON();

                RequestFuture<String> future = RequestFuture.newFuture();
                Request<String> request = new StringRequest(
                        Request.Method.POST,
                        service,
                        future,
                        future
                ) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return params;
                    }

                    @Override
                    public Priority getPriority() {
                        return priority;
                    }

                    @Override
                    public byte[] getBody() {
                        try {
                            return requestBody == null ? null : requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                            return null;
                        }
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };
                // Gives a 30000 ms first timeout and one retry whose timeout grows by 30000 × 1,
                // to 60000 ms. Because `future.get` below waits only 30 s in total, a retry can
                // still be running when `TimeoutException` is raised.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                requestQueue.add(request);

                try {
                    isError = false;
                    // Blocking here is acceptable because this runs on the AsyncTask worker
                    // thread. Volley failures arrive wrapped in `ExecutionException`.
                    stringResponse = future.get(30, TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    isError = true;
                    e.printStackTrace();
                }

            } else if (mMethod.equalsIgnoreCase("get")) {
                RequestFuture<String> future = RequestFuture.newFuture();
                Request request = new StringRequest(
                        Request.Method.GET,
                        service,
                        future,
                        future
                ) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return params;
                    }

                    @Override
                    public Priority getPriority() {
                        return priority;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                requestQueue.add(request);

                try {
                    stringResponse = future.get(30, TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    if (e.getCause() instanceof VolleyError) {
                        VolleyError error = (VolleyError) e.getCause();
                        NetworkResponse networkResponse = error.networkResponse;
                        isError = false;
                        // Only for the user-profile URL with an actual HTTP response: a 401 or 404
                        // returns "logout" while `isError` is false, so `onPostExecute` delivers
                        // "logout" rather than "null". Other errors fall through and are flagged.
                        if (networkResponse != null && service.equals(API.USER_PROFILE)) {
                            if (networkResponse.statusCode == 404 || networkResponse.statusCode == 401) {
                                return "logout";
                            }
                        }
                        isError = true;
                        e.printStackTrace();
                    }else {
                        isError = true;
                        e.printStackTrace();
                    }
                } catch (TimeoutException e) {
                    isError = true;
                    e.printStackTrace();
                }
            }
            return stringResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            if(networkEvent != null) {
                if(isError) {
                    // Every failure reaches the listener as the literal "null", the same text as
                    // the default response.
                    networkEvent.onNetworkCallCompleted(service, "null");
                } else {
                    networkEvent.onNetworkCallCompleted(service, s);
                }
            }
        }
    }

}
