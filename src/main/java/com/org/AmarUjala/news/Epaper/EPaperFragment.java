/*
 * Shows one ePaper page image in a zoomable PhotoView, one page per fragment. onCreateView reads
 * the url, user, city, page and token arguments, binds the loading and no-internet views, and
 * starts loadImage. loadImage sends a Volley image request carrying login cookies, and its
 * callbacks switch between the image, the shimmer and the error layout. When the page becomes
 * visible to the user, setUserVisibleHint loads the image again, records the screen and posts a
 * views event to the ePaper analytics endpoint. The context field, set in onAttach and cleared in
 * onDetach, guards these network checks.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Network.NetworkService;
import com.org.AmarUjala.news.Network.RequestBean;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.HashMap;
import java.util.Map;

public class EPaperFragment extends Fragment implements INetworkEvent {
    public static Bitmap bitmapV;
    RelativeLayout noInternetLayout;
    AnimationDrawable noInternetAnimation;
    ImageView imgNoInternet;
    TextView tvNoInternet;
    TextView tvNoInternet2;
    Button btnTryAgain;
    ShimmerFrameLayout shimmer;
    String urlString;
    String userId;
    String city;
    String pageNo;
    String fcmToken;
    Context context;
    PhotoView imgEPaper;
    RequestQueue requestQueue;

    public EPaperFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * urlString is set only in onCreateView, so a visibility hint that arrives before the view
     * exists finds it null and skips the branch that touches the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (context != null) {
            boolean network = AUUtils.getInstance().isNetworkAvailable(context);

            if (isVisibleToUser) {
                if (urlString != null && !urlString.equals("") && network) {
                    noInternetLayout.setVisibility(View.GONE);
                    shimmer.startShimmer();
                    shimmer.setVisibility(View.VISIBLE);
                    loadImage();
                    setScreenTrack(urlString);
                    RequestBean req = new RequestBean();
                    req.user_id = userId;
                    // Any c92q in the url is replaced by epaper in the reported url, and other
                    // urls are sent unchanged.
                    req.url = urlString.replace("c92q","epaper");
                    req.city = city;
                    req.pageNo = pageNo;
                    req.source = "android";
                    req.event_type = "views";

                    // onNetworkCallCompleted in this class is empty, so nothing in this fragment
                    // reads the reply to this analytics post.
                    NetworkService nws = new NetworkService(context,
                            API.EPAPER_ANALYTICS_URL, "post", Request.Priority.IMMEDIATE, -1,
                            -1);
                    nws.call(req);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epaper, container, false);
        imgEPaper = view.findViewById(R.id.imgEPaper);
        noInternetLayout = view.findViewById(R.id.no_internet_layout);

        // The fragment must be created with an arguments Bundle, and any missing key leaves its
        // field null.
        urlString = getArguments().getString("url");
        userId = getArguments().getString("userId");
        city = getArguments().getString("city");
        pageNo = getArguments().getString("pageNo");
        fcmToken = getArguments().getString("fcmToken");

        shimmer = view.findViewById(R.id.shimmer_view);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();

        imgNoInternet = view.findViewById(R.id.img_no_internet);
        imgNoInternet.setBackgroundResource(R.drawable.no_internet_animated);
        noInternetAnimation = (AnimationDrawable) imgNoInternet.getBackground();
        tvNoInternet = view.findViewById(R.id.text_no_internet_1);
        tvNoInternet2 = view.findViewById(R.id.text_no_internet_2);
        btnTryAgain = view.findViewById(R.id.btn_try_again);

        // Retry always reloads the image, and the error listener then chooses which message to
        // show if it fails again.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetAnimation.setVisible(true, true);
                noInternetAnimation.start();
                tvNoInternet.setText(R.string.no_internet_hindi_trying);
                noInternetAnimation.setOneShot(false);
                loadImage();
            }
        });
        // The first load starts as soon as the view is built, and setUserVisibleHint starts
        // another when the page becomes visible.
        loadImage();

        // Users can zoom from the fitted size up to twenty times.
        imgEPaper.setMaximumScale(20);
        imgEPaper.setMinimumScale(1);

        return view;
    }

    private void loadImage() {
        System.currentTimeMillis();

        // getContext() is used here while the cookie session below uses the context field, and
        // both are the host only while the fragment is attached.
        requestQueue = CustomVolleyRequestQueue.getInstance(getContext())
                .getRequestQueue();
        LoginSession loginSession = new LoginSession(context);
        String _raiduKey = "_raidu=" + loginSession.getuserId();
        String sst = "sst=" + loginSession.getSST();
        // Builds the Cookie header from the stored session, so a user id of 42 and an SST of abc
        // give "_raidu=42; sst=abc;".
        String value_tags = _raiduKey + "; " + sst + ";";

        ImageRequest request = new ImageRequest(urlString,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);
                        imgEPaper.setVisibility(View.VISIBLE);
                        noInternetAnimation.stop();
                        if (bitmap != null) {
                            bitmap.getHeight();
                            bitmap.getWidth();
                        }
                        imgEPaper.setImageBitmap(bitmap);
                    }
                },
                1600, 2542,
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        imgEPaper.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        noInternetAnimation.stop();
                        // A 404 means the page does not exist, so it shows the no-ePaper message
                        // without retry; other errors with the network up show the no-internet
                        // text with retry, and with no network the no-ePaper text shows without
                        // retry.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                            tvNoInternet.setText(R.string.no_epaper_hi_1);
                            tvNoInternet2.setText(R.string.no_epaper_hi_2);
                            imgNoInternet.setBackgroundResource(R.drawable.epaper_error);
                            btnTryAgain.setVisibility(View.GONE);
                        } else if (context != null && AUUtils.getInstance().isNetworkAvailable(context)) {
                            tvNoInternet.setText(R.string.no_internet_hindi_1);
                            tvNoInternet2.setText(R.string.no_internet_hindi_2);
                            btnTryAgain.setVisibility(View.VISIBLE);
                        } else {
                            tvNoInternet.setText(R.string.no_epaper_hi_1);
                            imgNoInternet.setBackgroundResource(R.drawable.epaper_error);
                            btnTryAgain.setVisibility(View.GONE);
                        }
                    }
                }) {
            // Overrides the queue priority so the page image is served ahead of lower-priority
            // requests.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", value_tags);
                return headers;
            }
        };
        request.setTag(API.EPAPER_IMAGE_TAG);
        // Adding ImageRequest to the RequestQueue
        requestQueue.add(request);
    }

    @Override
    public void onNetworkCallCompleted(String TAG, String result) {

    }

    /**
     * Records the fixed screen name EpaperPageCalled; the url parameter is not part of it.
     */
    private void setScreenTrack(String url) {
        String screenName = "EpaperPageCalled";
        String className = "EPaperFragment";
        Controller.instance.trackScreenFirebase(screenName, className);
    }

}
