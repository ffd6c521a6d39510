/*
 * Runs one HTTP request per call on a background AsyncTask and hands the outcome to an
 * INetworkEvent callback on the main thread. NetworkTask reads the RequestBean's Gson JSON to
 * build headers. For POST it sends the bean's toHashMap as form fields. For GET it either reads
 * through a fresh UrlCache or goes to the network. It blocks on a Volley RequestFuture for up to
 * 30 seconds, sets error and timeout flags, and onPostExecute turns them into the response text or
 * the reserved strings "timeout" and "null". The profile service can also return "logout".
 */
package com.org.AmarUjala.news.Network;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue;
import com.org.AmarUjala.news.AUWUtility.Globals;
import com.org.AmarUjala.news.Interface.INetworkEvent;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService
{


    private long cacheRefreshDuration;
    private Context context;
    private RequestQueue requestQueue;
    private String mMethod;
    private Priority priority;
    /**
     * UrlCache.NONE sends GET requests straight to the network; any other value is the max age in
     * milliseconds passed to UrlCache.register.
     */
    private long cacheDuration;
    private INetworkEvent networkEvent;
    private String service;
    private UrlCache urlCache;
    /**
     * Overwritten by each background task with the model it sends; POST bodies come from its
     * toHashMap, so the model must be a RequestBean.
     */
    RequestBean requestBean;


    /**
     * The callback may be null, in which case the request still runs but its result is dropped.
     */
    public NetworkService(INetworkEvent networkEvent, Context context, String service, String method, Priority priority,long cacheDuration,long cacheRefreshDuration) {

        this.context = context;
        urlCache = new UrlCache(context);
        this.service = service;
        mMethod = method;
        this.priority = priority;
        this.cacheDuration = cacheDuration;
        this.cacheRefreshDuration = cacheRefreshDuration;
        this.networkEvent = networkEvent;

        requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Uses the context itself as the callback, so the context must implement INetworkEvent or the
     * cast throws ClassCastException.
     */
    public NetworkService(Context context, String service, String method, Priority priority,long cacheDuration,long cacheRefreshDuration) {

        this.context = context;
        urlCache = new UrlCache(context);
        this.service = service;
        mMethod = method;
        this.priority = priority;
        this.cacheDuration = cacheDuration;
        this.cacheRefreshDuration = cacheRefreshDuration;
        this.networkEvent = (INetworkEvent) context;

        requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Each call starts a fresh task that shares this service's cache, queue and settings, so
     * repeated calls need no reset between them.
     */
    public void call(NetworkModel model)
    {
        new NetworkTask(urlCache).execute(model);
    }

    public void call()
    {
        // With no model, the task makes no request and reports "null" to the callback.
        new NetworkTask(urlCache).execute();
    }


    /**
     * doInBackground sets the two flags and onPostExecute reads them to choose what the callback
     * receives; stringResponse starts as the text "null", so paths that fall through without a
     * response report that.
     */
    private class NetworkTask  extends AsyncTask<NetworkModel, Void, String> {

        String stringResponse = "null";
        boolean isError = false;
        boolean isTimeoutError = false;
        private UrlCache cache;


        private NetworkTask(UrlCache cache) {
            this.cache = cache;
        }


        @Override
        protected String doInBackground(NetworkModel... networkModels) {
            // Raises the worker thread's priority; the thread then blocks on a future for up to 30
            // seconds.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);


            if (networkModels.length == 0) {
                isError = true;
                return stringResponse;
            }

            NetworkModel networkModel = networkModels[0];

            requestBean = (RequestBean) networkModel;

            final Map<String, String> params = new HashMap<>();

            // Gson leaves out null fields by default, so has() below is true only for fields the
            // caller set.
            String json = networkModel.getJsonBody();

            try
            {
                JSONObject jsonObject = new JSONObject(json);

                if(jsonObject.has("Authorization")){
                    String authorization = jsonObject.getString("Authorization");

                    // The value is sent as a bearer token, e.g. "abc" becomes the header "Bearer
                    // abc".
                    params.put("Authorization", "Bearer " + authorization);
                }


                // An explicit client value wins; a clientkey field of any value sends the fixed
                // CMS key under "clientkey"; otherwise the default SSO client key is sent.
                if(jsonObject.has("client"))
                {
                    String client = jsonObject.getString("client");
                    params.put(Globals.sso_client_key, client);



                }
                else if(jsonObject.has("clientkey"))
                {
                    params.put("clientkey", API.AU_CMS_CLIENT_KEY);
                }
                else
                {
                    params.put(Globals.sso_client_key, API.sso_client_key);

                }


                // Same three-way choice as the client header, for the property key.
                if(jsonObject.has("property"))
                {
                    String property = jsonObject.getString("property");
                    params.put(Globals.sso_property_key, property );

                }
                else if(jsonObject.has("propertykey"))
                {
                    params.put("propertykey", API.AU_CMS_PROPERTY_KEY);
                }
                else
                {
                    params.put(Globals.sso_property_key, API.sso_property_key );

                }


            }

            catch (JSONException e) {
                // Headers added before the failing field stay in params and are still sent.
                isError = true;
                e.printStackTrace();
            }

            // The method match ignores case; a method other than post or get skips both branches
            // and the callback gets "null".
            if(mMethod.equalsIgnoreCase("post")){

                final Map<String, String> paramsMap = requestBean.toHashMap();
                RequestFuture<String> future = RequestFuture.newFuture();
                StringRequest stringRequest =  new StringRequest(Request.Method.POST, service, future, future) {

                    @Override
                    public Map<String, String> getHeaders()
                    {
                        return params;
                    }

                    @Override
                    public Priority getPriority()
                    {
                        return priority;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        return paramsMap;
                    }
                };


                // 15 s first timeout and one retry with multiplier 1, so the retry gets 15000 +
                // 15000 × 1 = 30000 ms; the future below still waits at most 30 s in all.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                        1,
                        1.0f));

                requestQueue.add(stringRequest);

                try {
                    // Clears any JSON parse error flagged above, so the outcome depends only on
                    // the request.
                    isError = false;
                    stringResponse = future.get(30, TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    isError = true;

                    e.printStackTrace();
                } catch (TimeoutException e) {
                    // A timeout is tracked apart from other errors so the callback can receive
                    // "timeout".
                    isTimeoutError = true;
                    e.printStackTrace();
                }
            }

            else if(mMethod.equalsIgnoreCase("get")) {

                // Cached GETs skip the headers built above, since UrlCache sends its own SSO
                // headers; only urls that map to text/html are registered for background refresh.
                // A null from load reaches the callback as "null".
                if (cacheDuration != UrlCache.NONE) {

                    cache.register(service, cache.mimetype(service), "UTF-8", cacheDuration, cacheRefreshDuration, cache.mimetype(service).equals("text/html"));
                    isError = false;
                   return cache.load(service);
                }

                else {

                    RequestFuture<String> future = RequestFuture.newFuture();
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, service, future, future) {

                        @Override
                        public Map<String, String> getHeaders() {
                            return params;
                        }

                        @Override
                        public Priority getPriority() {
                            return priority;
                        }

                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                            1,
                            1.0f));

                    requestQueue.add(stringRequest);

                    try {
                        stringResponse = future.get(30, TimeUnit.SECONDS);
                    } catch (InterruptedException | ExecutionException e) {

                        // Volley wraps HTTP failures as the VolleyError cause of the
                        // ExecutionException, which carries the status code.
                        if (e.getCause() instanceof VolleyError) {

                            isError = false;
                            VolleyError ve = (VolleyError) e.getCause();
                            NetworkResponse networkResponse = ve.networkResponse;

                            // an expired or unknown user on the profile service means the session is gone
                            if (networkResponse != null && service.startsWith(API.USER_PROFILE)) {

                                int statusCode = networkResponse.statusCode;
                                // Only 404 and 401 from the profile service become "logout"; other
                                // statuses and services fall through to an error.
                                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    isError = false;
                                    return "logout";
                                }
                            }
                            isError = true;
                            e.printStackTrace();
                        }
                        else {
                            isError = true;
                            e.printStackTrace();
                        }
                    } catch (TimeoutException e) {
                        isTimeoutError = true;
                        e.printStackTrace();
                    }
                }
            }
            return stringResponse;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // A good, non-null response passes through unchanged; a timeout sends "timeout" and
            // every other failure sends "null", so callers must treat these strings and "logout"
            // as reserved.
            if(networkEvent != null)
            {
                if (!isError && !isTimeoutError && s!=null)
                    networkEvent.onNetworkCallCompleted(service, s);
                else if(isTimeoutError) {
                    networkEvent.onNetworkCallCompleted(service, "timeout");
                }
                else {
                    networkEvent.onNetworkCallCompleted(service, "null");
                }
            }
       }
    }
}
