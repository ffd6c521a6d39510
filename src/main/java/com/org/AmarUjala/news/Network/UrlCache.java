/*
 * Stores GET responses as files in the app's files directory and judges freshness by each file's
 * modification time. A url must first be registered, which puts its entry in a per-instance
 * in-memory map. After that, load reads a fresh file, or deletes a stale one and fetches it again,
 * or downloads a missing one when the network is up and then reads it back. Downloads go through
 * the shared Volley queue with fixed SSO headers and are written to a temp file that is then
 * renamed.
 */
package com.org.AmarUjala.news.Network;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue;
import com.org.AmarUjala.news.AUWUtility.Globals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Caches url responses in files. Opens up an OutputStream using
 * openFileOutput() to write to cache. Uses the MD5 hash of the URL as
 * the file name.
 */
public class UrlCache {

    /** Marks caching as disabled */
    public static final long NONE = -1;

    /**
     * Durations in milliseconds; ONE_DAY = 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long ONE_SECOND = 1000l;
    public static final long ONE_MINUTE = 60 * ONE_SECOND;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * One entry per registered url, holding its file name, age limit and refresh settings.
     */
    protected static class CacheEntry {

        // the url to cache.
        public String url;

        // mime type stored with url.
        public String mimeType;

        // character encoding of the cached resource
        public String encoding;

        // number of millis to store the url.
        public long maxAgeMillis;

        // file to store the cached resource in
        public String fileName;

        // the time this entry was created
        public long serverDate;

        // the millis to start refreshing
        public long cacheRefreshMillis;

        // boolean to refresh the data in the background
        public boolean refreshInBack;

        /**
         * If MD5 is unavailable the raw url itself becomes the file name; serverDate records
         * registration time, not a server value.
         */
        private CacheEntry(String url, String mimeType, String encoding, long maxAgeMillis, long cacheRefreshMillis, boolean refreshInBack) {
            this.url = url;
            String filename = url;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(url.getBytes());
                byte[] bytes = md.digest();
                StringBuilder sb = new StringBuilder();
                for(int i=0; i < bytes.length; i++)
                    sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
                filename = sb.toString();
            }
            catch(NoSuchAlgorithmException nsae) {
            }
            this.fileName = filename;
            this.refreshInBack = refreshInBack;
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.maxAgeMillis = maxAgeMillis;
            this.cacheRefreshMillis = cacheRefreshMillis;
            this.serverDate = System.currentTimeMillis();
        }
    }

    // url to cache entry
    protected Map<String, CacheEntry> cacheEntries = new HashMap<String, CacheEntry>();

    // location to store the cache files
    protected File rootDir = null;

    /**
     * Used for file output, the shared request queue and the network check.
     */
    public Context context;

    /**
     * rootDir is the same directory openFileOutput writes into, so paths built from it find the
     * files that writeToCacheFile creates.
     */
    public UrlCache(Context context) {
        this.context = context;
        rootDir = context.getFilesDir();
    }

    /**
     * Registers with no refresh time (-1) and background refresh off.
     */
    public void register(String url, String mimeType, String encoding, long maxAgeMillis) {
        register(url, mimeType, encoding, maxAgeMillis, -1, false);
    }

    /**
     * Registering the same url again replaces its entry and resets serverDate; the file on disk is
     * kept.
     */
    public void register(String url, String mimeType, String encoding, long maxAgeMillis, long cacheRefreshMillis, boolean refreshInBack) {
        CacheEntry entry = new CacheEntry(url, mimeType, encoding, maxAgeMillis, cacheRefreshMillis, refreshInBack);
        cacheEntries.put(url, entry);
    }

    /**
     * Returns null for an unregistered url, an empty file, a read error, or a missing file when
     * the network is down or the download throws.
     */
    public String load(String url) {

        CacheEntry entry = cacheEntries.get(url);
        if(entry == null)
            return null;

        File file = new File(rootDir.getPath() + File.separator + entry.fileName);

        if(file.exists()) {

            // With maxAgeMillis = ONE_HOUR (3,600,000), a file written two hours ago has fileAge
            // about 7,200,000, so it is deleted and the recursive load takes the missing-file
            // path.
            long fileAge = System.currentTimeMillis() - file.lastModified();

            // if the file is older than maxAgeMillis then recache it
            if(fileAge > entry.maxAgeMillis) {
                file.delete();
                return this.load(url);
            }

            FileInputStream inputStream;
            try {

                inputStream = new FileInputStream(file);
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                String line = r.readLine();
                StringBuilder total = new StringBuilder();

                while (line != null) {
                    // Every line gets "\n" appended, so the result ends with a newline and CRLF
                    // line ends become LF.
                    total.append(line).append("\n");
                    line = r.readLine();
                }


                String total1 = total.toString();

                // An empty file is what a failed download leaves, so it is removed and the next
                // load tries the network again.
                if(total1.length() > 0)
                    return total1;
                else
                {
                    file.delete();
                    return null;
                }


            } catch (FileNotFoundException e1) {
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        else
        {
            if(AUUtils.getInstance().isNetworkAvailable(context)) {
                try {
                    // HIGH priority because the caller is waiting; after storing, load recurses to
                    // read the file just written.
                    downloadAndStore(url, entry, file, Request.Priority.HIGH);
                    return this.load(url);
                }
                catch(Exception e) {
                    return null;
                }
            }

            else
            {
                return null;
            }
        }
    }


    /**
     * Bundles the arguments FetchAndCache needs, since AsyncTask takes a single parameter type.
     */
    private class CacheRequest {
        public String url;
        public CacheEntry cacheEntry;
        public File cachedFile;

        public CacheRequest(String url, CacheEntry cacheEntry, File cachedFile) {
            this.url = url;
            this.cacheEntry = cacheEntry;
            this.cachedFile = cachedFile;
        }
    }

    // fetch and cache the url again
    private class FetchAndCache extends AsyncTask<CacheRequest, Object, Object> {
        @Override
        protected Object doInBackground(CacheRequest... params) {
            try
            {
                // Downloads at LOW priority and drops any IOException from the write.
                downloadAndStore(params[0].url, params[0].cacheEntry, params[0].cachedFile, Request.Priority.LOW);

            }
            catch (IOException e)
            {

            }
            return null;
        }
    }

    /**
     * Blocks the calling thread until the response arrives or 30 s pass, then writes whatever was
     * received; an I/O error from the write propagates to the caller.
     */
    private void downloadAndStore(String url, CacheEntry entry, File file, Priority priority) throws IOException
    {

        RequestQueue requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();

        RequestFuture<String> future = RequestFuture.newFuture();

        StringRequest stringRequest =  new StringRequest(Request.Method.GET, url, future, future) {

            @Override
            public Map<String, String> getHeaders()
            {

                // The same two SSO headers go out on every cached download, whoever registered the
                // url.
                Map<String, String> params = new HashMap<>();
                params.put(Globals.sso_client_key, API.sso_client_key);
                params.put(Globals.sso_property_key, API.sso_property_key);
                return params;

            }

            @Override
            public Priority getPriority()
            {
                return priority;
            }
        };
        // 1 s first timeout and two retries with multiplier 4: timeouts of 1000, then 1000 + 4000
        // = 5000, then 5000 + 20000 = 25000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000,
                2,
                4.0f));
        requestQueue.add(stringRequest);

        String stringResponse = "";

        // a failed download still writes an empty cache file
        try {
            stringResponse = future.get(30, TimeUnit.SECONDS);

        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
        finally {

            writeToCacheFile(stringResponse, entry);

        }
    }

    protected void writeToCacheFile(String stringResponse,  CacheEntry entry) throws IOException{


        FileOutputStream outputStream;

        // Writing under name_temp and renaming afterwards means the final name holds either a
        // fully written file or, between delete and rename, nothing.
        outputStream = context.openFileOutput(entry.fileName + "_temp", Context.MODE_PRIVATE);
        outputStream.write(stringResponse.getBytes());
        outputStream.close();

        File newfile = new File(rootDir.getPath() + File.separator + entry.fileName + "_temp");
        File oldfile = new File(rootDir.getPath() + File.separator + entry.fileName);
        oldfile.delete();
        newfile.renameTo(new File(rootDir.getPath() + File.separator + entry.fileName));

    }

    /**
     * Picks a type by substring anywhere in the url, and the first match in this order wins, so a
     * query string after the extension does not matter. Anything unmatched counts as text/html,
     * which NetworkService uses to turn on background refresh.
     */
    public String mimetype(String url){

        if(url.contains(".js")){
            return "text/javascript";
        }
        else if(url.contains(".woff")){
            return "application/font-woff";
        }
        else if(url.contains(".woff2")){
            return "application/font-woff2";
        }
        else if(url.contains(".ttf")){
            return "application/x-font-ttf";
        }
        else if(url.contains(".eot")){
            return "application/vnd.ms-fontobject";
        }
        else if(url.contains(".svg")){
            return "image/svg+xml";
        }
        else if(url.contains(".css")){
            return "text/css";
        }
        else if(url.contains(".gif")){
            return " image/gif";
        }
        else if(url.contains(".jpg")){
            return " image/jpg";
        }
        else if(url.contains(".png")){
            return " image/png";
        }
        else if(url.contains(".ico")){
            return " image/x-icon";
        }
        else{
            return "text/html";
        }
    }
}
