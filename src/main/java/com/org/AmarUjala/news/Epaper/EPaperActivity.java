package com.org.AmarUjala.news.Epaper;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.ArrayList;
import java.util.Random;

/**
 * The older e-paper screen: one edition's pages in a pager (an EPaperFragment each), then the
 * city-trending page, with a thumbnail strip and, for a podcast item, the podcast player on top.
 * Started by MyListAdapter with the edition's extras (Epaper_Title, Epaper_Count, Epaper_link,
 * Epaper_Type, Epaper_imgUrl, Epaper_podcast, Epaper_linkMps, Epaper_podcast_tittle, Epaper_City,
 * countdata). Page image urls follow the reader's pattern: the first page's url ends in
 * "01/hdimage.jpg" and page N ends in "NN/hdimage.jpg".
 */
public class EPaperActivity extends AppCompatActivity implements IePaperListener, INetworkEvent,
        PodcastFragment.OnPodcastEventListener {

    private EPaperViewPager pager;
    private final ArrayList<String> pageUrls = new ArrayList<>();
    private String userId = "";
    private String city = "";

    /** A random whole number from min to max (both included), used to name saved page images. */
    public static int getRandomNumber(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min. For example, (1, 10) gives
        // 1 to 10.
        return new Random().nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epaper);

        LoginSession loginSession = new LoginSession(this);
        userId = loginSession.getuserId() == null ? "" : loginSession.getuserId();
        String title = getIntent().getStringExtra("Epaper_Title");
        String imageUrl = getIntent().getStringExtra("Epaper_imgUrl");
        String count = getIntent().getStringExtra("Epaper_Count");
        city = getIntent().getStringExtra("Epaper_City") == null ? "" : getIntent().getStringExtra("Epaper_City");

        // A missing or non-numeric count leaves zero pages; Integer.parseInt throws
        // NumberFormatException on null too. The pager then shows only the city-trending page.
        int pages = 0;
        try {
            pages = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (imageUrl != null) {
            // The prefix is everything before "01/hdimage.jpg"; a url without it becomes the
            // prefix whole. For example, "x/01/hdimage.jpg" with count 3 gives x/01, x/02 and x/03
            // + "/hdimage.jpg". %02d pads only to two digits, so page 10 stays "10".
            String prefix = imageUrl.split("01/hdimage.jpg")[0];
            for (int i = 1; i <= pages; i++) {
                pageUrls.add(prefix + String.format("%02d", i) + "/hdimage.jpg");
            }
        }
        if (title != null) {
            Controller.instance.trackScreenFirebase("EPaper " + title, "EPaperActivity");
        }

        pager = findViewById(R.id.pager);
        // The adapter must be set after pageUrls is filled, because its count reads that list.
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));

        RecyclerView thumbnailRecycler = findViewById(R.id.thumbnailRecycler);
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Thumbnails share pageUrls, so a thumbnail's position is the same page position that
        // setPagerSelection shows.
        thumbnailRecycler.setAdapter(new ThumbnailAdapter(this, pageUrls));

        findViewById(R.id.cross).setOnClickListener(v -> finish());

        // The player shows only when Epaper_podcast is exactly "podcast".
        if ("podcast".equals(getIntent().getStringExtra("Epaper_podcast"))) {
            PodcastFragment podcastFragment = new PodcastFragment();
            Bundle bundle = new Bundle();
            bundle.putString("podcastURL", getIntent().getStringExtra("Epaper_linkMps"));
            bundle.putString("podcastTitle", getIntent().getStringExtra("Epaper_podcast_tittle"));
            bundle.putBoolean("playOnInitialize", true);
            podcastFragment.setArguments(bundle);
            podcastFragment.setOnPodcastEventListener(this);
            findViewById(R.id.rl_podcast_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_podcast_container, podcastFragment).commit();
        }
    }

    /** Shows the given page (a thumbnail tap). */
    public void setPagerSelection(int position) {
        // Valid positions run from 0 to pageUrls.size(); the last one is the trending page.
        pager.setCurrentItem(position);
    }

    @Override
    public void onUrlIntercept(String title) {
        Controller.instance.trackScreenFirebase(title, "EPaperActivity");
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
    }

    @Override
    public void onPodcastClosed() {
        findViewById(R.id.rl_podcast_container).setVisibility(View.GONE);
    }

    private class PagesAdapter extends FragmentStatePagerAdapter {

        PagesAdapter(FragmentManager fragmentManager) {
            // Only the page on screen is resumed; neighbouring pages stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            // Position pageUrls.size() is the extra page that getCount adds, and it has no image
            // url.
            if (position == pageUrls.size()) {
                // the last page lists the city's trending stories
                bundle.putString("url", "");
                // The defaults are "delhi" and "" when nothing is saved.
                bundle.putString("citySlug", Controller.instance.getStringShareperferenceDefaultValue("auwebCitySlug", "delhi"));
                bundle.putString("cityFullSlug", Controller.instance.getStringShareperferenceDefaultValue("auwebCityFullSlug", ""));
                CityTrendingFragment fragment = new CityTrendingFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            bundle.putString("url", pageUrls.get(position));
            bundle.putString("city", city);
            // pageNo is one-based: position 0 is page "1".
            bundle.putString("pageNo", String.valueOf(position + 1));
            // The token is read from LoginSession again for each page built.
            bundle.putString("fcmToken", new LoginSession(EPaperActivity.this).getFCMToken());
            EPaperFragment fragment = new EPaperFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // This is one more than the page urls, for the trending page. With zero pages the
            // count is 1.
            return pageUrls.size() + 1;
        }
    }
}
