/*
 * Shows a list of trending news for one city and a link to read more about it. onCreateView reads
 * the url, userId, citySlug and cityFullSlug arguments, binds the views, and attaches an adapter
 * to an empty list. onViewCreated then either starts the trending request or shows the no-internet
 * layout. The request is made through NetworkService with this fragment as listener, and the JSON
 * reply comes back to onNetworkCallCompleted, which Gson parses into the adapter and the city
 * heading. The context field is set in onAttach and cleared in onDetach, and each request path
 * checks it first.
 */
package com.org.AmarUjala.news.Epaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.HomeActivity;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Network.NetworkService;
import com.org.AmarUjala.news.Network.RequestBean;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements INetworkEvent so that the request built in callTrending delivers its response to
 * onNetworkCallCompleted.
 */
public class CityTrendingFragment extends Fragment implements INetworkEvent {
    RelativeLayout noInternetLayout;
    AnimationDrawable noInternetAnimation;
    TextView tvNoInternet;
    TextView tvNoInternet2;
    ShimmerFrameLayout shimmer;
    String urlString;
    String userId;
    String citySlug;
    String cityFullSlug;
    /**
     * Holds the host between onAttach and onDetach and is null while the fragment is detached,
     * which the network checks test before any request.
     */
    Context context;
    TextView tvCityName;
    RecyclerView rvNewsList;
    Button btnReadMore;
    Dialog progressBar;
    TextView tvDataNotAvailable;

    /**
     * Starts as an empty list given to the adapter, and each successful response replaces it with
     * the parsed list.
     */
    private List<TrendingData> ePaperTrendingList;
    private EPaperTrendingAdapter ePaperTrendingAdapter;

    /**
     * The framework needs an empty constructor to recreate the fragment, so all inputs arrive
     * through the arguments Bundle.
     */
    public CityTrendingFragment() {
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_treanding, container, false);

        noInternetLayout = view.findViewById(R.id.no_internet_layout);
        tvCityName = view.findViewById(R.id.tv_city_title);
        rvNewsList = view.findViewById(R.id.rv_news_list);
        btnReadMore = view.findViewById(R.id.btn_read_more);
        tvDataNotAvailable = view.findViewById(R.id.tv_data_not_available);

        // getArguments() must return a Bundle, so the fragment has to be created with one; any
        // absent key leaves its field null, and a null or empty url makes onViewCreated show the
        // no-internet layout.
        urlString = getArguments().getString("url");
        userId = getArguments().getString("userId");
        citySlug = getArguments().getString("citySlug");
        cityFullSlug = getArguments().getString("cityFullSlug");

        shimmer = view.findViewById(R.id.shimmer_view);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();

        ImageView imgNoInternet = view.findViewById(R.id.img_no_internet);
        imgNoInternet.setBackgroundResource(R.drawable.no_internet_animated);
        // The background resource must inflate to an AnimationDrawable, or this cast throws.
        noInternetAnimation = (AnimationDrawable) imgNoInternet.getBackground();
        tvNoInternet = view.findViewById(R.id.text_no_internet_1);
        tvNoInternet2 = view.findViewById(R.id.text_no_internet_2);

        ePaperTrendingList = new ArrayList<>();

        // The adapter is bound to the empty list now, so the RecyclerView is ready before data
        // arrives; onNetworkCallCompleted later passes the parsed data in through updateDataSet.
        rvNewsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        ePaperTrendingAdapter = new EPaperTrendingAdapter(requireContext(), ePaperTrendingList);
        rvNewsList.setAdapter(ePaperTrendingAdapter);

        // Runs after the arguments are read because the screen name uses citySlug; a slug of
        // lucknow gives EPaper-listing-lucknow.
        setScreenTrack();

        Button btnTryAgain = view.findViewById(R.id.btn_try_again);
        // Restarts the retry animation and text, and sends the trending request again when the
        // network is available.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetAnimation.setVisible(true, true);
                noInternetAnimation.start();
                tvNoInternet.setText(R.string.no_internet_hindi_trying);
                noInternetAnimation.setOneShot(false);
                // The request is resent only when the fragment is attached, the url argument is
                // non-empty and the network is up; otherwise only the animation and the text
                // restart.
                if (context != null && urlString != null && !urlString.equals("")
                        && AUUtils.getInstance().isNetworkAvailable(context)) {
                    callTrending();
                }
            }
        });

        btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, HomeActivity.class);
                i.putExtra("Slug", cityFullSlug);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // context must be the attached EPaperActivity: it starts HomeActivity with the
                // Slug extra, and the next line casts it to EPaperActivity to finish it, which
                // throws for any other host.
                context.startActivity(i);
                ((EPaperActivity) context).finish();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = AppUtils.showProgress(requireActivity());

        if (context != null) {
            boolean network = AUUtils.getInstance().isNetworkAvailable(context);

            // callTrending builds its address from citySlug, yet the url argument still decides
            // here whether the first request is sent at all.
            if (urlString != null && !urlString.equals("") && network) {
                noInternetLayout.setVisibility(View.GONE);
                shimmer.startShimmer();
                shimmer.setVisibility(View.VISIBLE);

                callTrending();
            } else {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkCallCompleted(String TAG, String result) {
        // A null result, or the literal text null, counts as no data, and the not-available
        // message takes the place of the title, the button and the list.
        if (result == null || result.equals("null")) {
            tvDataNotAvailable.setVisibility(View.VISIBLE);
            tvCityName.setVisibility(View.GONE);
            btnReadMore.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.GONE);
            return;
        }

        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        noInternetAnimation.stop();

        if (!result.equals("null")) {
            try {
                Gson gson = new Gson();
                // Gson maps the JSON onto EPaperTrendingNewsData, and malformed JSON throws into
                // the catch below, so the views keep whatever visibility they had.
                EPaperTrendingNewsData ePaperTrendingNewsData = gson.fromJson(result, EPaperTrendingNewsData.class);
                ePaperTrendingList = ePaperTrendingNewsData.getData();
                ePaperTrendingAdapter.updateDataSet(ePaperTrendingList);

                // Only the first item's first geo scope supplies the city name; an empty data list
                // or an empty geo scope list makes get(0) throw into the catch, so the title,
                // button and list are not revealed.
                if (ePaperTrendingList.get(0) != null &&
                        ePaperTrendingList.get(0).getGeoScope() != null &&
                        ePaperTrendingList.get(0).getGeoScope()
                                .get(0).getTitleHn() != null) {
                    // The heading joins a fixed Hindi prefix, the Hindi city title and a fixed
                    // Hindi suffix; the list and the Read more button are made visible only
                    // together with it.
                    tvCityName.setText("\u092a\u095d\u0947 "
                            + ePaperTrendingList.get(0).getGeoScope().get(0).getTitleHn()
                            + " \u0915\u0940 \u0938\u092d\u0940 \u0924\u093e\u091c\u093e \u0916\u092c\u0930\u0947\u0902 ");
                    tvCityName.setVisibility(View.VISIBLE);
                    btnReadMore.setVisibility(View.VISIBLE);
                    rvNewsList.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvDataNotAvailable.setVisibility(View.VISIBLE);
            tvCityName.setVisibility(View.GONE);
            btnReadMore.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.GONE);
        }

    }

    private void setScreenTrack() {
        String screenName = "EPaper-listing-" + citySlug;
        String className = "CityTrendingFragment";
        Controller.instance.trackScreenFirebase(screenName, className);
    }

    private void callTrending() {
        RequestBean req = new RequestBean();
        // The CMS client and property keys from API are set on the bean that call() sends.
        req.clientkey = API.AU_CMS_CLIENT_KEY;
        req.propertykey = API.AU_CMS_PROPERTY_KEY;

        // The address is the base plus the slug and a limit of ten, so the slug lucknow gives
        // EPAPER_CITY_TRENDING + "lucknow&limit=10"; the base must end where the slug value
        // belongs.
        NetworkService nws = new NetworkService(this, context,
                API.EPAPER_CITY_TRENDING + citySlug + "&limit=10", "get", Request.Priority.IMMEDIATE,
                -1,
                -1);
        nws.call(req);
    }
}
