package com.org.AmarUjala.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.org.AmarUjala.news.AUModel.AUMenu;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.OnlyVerticalSwipeRefreshLayout;
import com.org.AmarUjala.news.Adapter.AUNavigationAdapter;
import com.org.AmarUjala.news.Interface.DrawerMenuClick;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse;
import com.org.AmarUjala.news.auappupdate.entity.AuAppUpdateItems;
import com.org.AmarUjala.news.aumenu.entity.AuDynamicMenu;
import com.org.AmarUjala.news.aumenu.entity.AuFixedMenu;
import com.org.AmarUjala.news.aumenu.entity.PreferredMenu;
import com.org.AmarUjala.news.aumenu.viewmodel.AuMenuViewModel;
import com.org.AmarUjala.news.login.LoginActivity1_l;
import com.org.AmarUjala.news.native_epaper.Epaper_Native_FirstActivity;
import com.org.AmarUjala.news.src.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the news site in a web view (layout activity_home) and the drawer menu. The
 * drawer shows the fixed and dynamic menus cached in Room (AuMenuViewModel) and refreshes both
 * from the menu service each time the screen starts.
 * <p>
 * Callers open it with "Slug" (a page: a full URL or a path under API.defaultPath; empty for the
 * home page), "VideoSlug" (a page URL), "ePaparSuscribeshareUrl" (the subscription page) or the
 * e-paper's subscribe requests ("ePaparSuscribe" and its variants: API.paymentUrl), and
 * "Is_ContactList" after a login that asks for the contacts. Splash's login wall starts it for a
 * result with "request_code"; its e-paper shortcut route with "mStoryUrl" EPAPER_DYNAMIC_SHORTCUT.
 */
public class HomeActivity extends AppCompatActivity implements DrawerMenuClick {

    /** Request code of the web page's file chooser; WebViewActivity answers the same code. */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;
    private static final int CONTACTS_REQUEST_CODE = 101;

    /** The web page's pending file-chooser callback; whoever gets the chooser's result answers it. */
    public static ValueCallback<Uri[]> mUploadMessage;

    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private OnlyVerticalSwipeRefreshLayout swipeContainer;
    private ProgressBar simpleProgressBar;
    private WebView webView;

    private AuMenuViewModel auMenuViewModel;
    private final ArrayList<AUMenu> menuArray = new ArrayList<>();
    private AUNavigationAdapter auNavigationAdapter;
    private List<AuFixedMenu> fixedMenuList = new ArrayList<>();
    private List<AuDynamicMenu> dynamicMenuList = new ArrayList<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_FORWARD_RESULT passes Splash's pending result to the login, so this screen
        // must finish at once. Returning before setContentView keeps the web view and the menus
        // from being built.
        if (getCallingActivity() != null && getIntent().hasExtra("request_code")) {
            // Splash's login wall: the login (LoginActivity1_l) answers Splash's request in this screen's place
            startActivity(new Intent(this, LoginActivity1_l.class).putExtras(getIntent()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);

        drawerLayout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.recycler_view);
        swipeContainer = findViewById(R.id.swipeContainer);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        FrameLayout webviewFrame = findViewById(R.id.webview_frame);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.au_small_logo);
        toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));

        // The web view is built in code and added to webview_frame below. It is this screen's only
        // page view.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                simpleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                simpleProgressBar.setVisibility(View.GONE);
                // This also ends the pull-to-refresh spinner that the reload started.
                swipeContainer.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser callback may be pending. An older one is answered with null so
                // its page is not left waiting.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = filePathCallback;
                try {
                    startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage = null;
                    return false;
                }
                return true;
            }
        });
        webviewFrame.addView(webView);
        swipeContainer.setOnRefreshListener(() -> webView.reload());

        auNavigationAdapter = new AUNavigationAdapter(this, menuArray);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(auNavigationAdapter);
        setUpDrawerMenu();

        // Pages follow getPageUrl's order of precedence, both on the first start and in
        // onNewIntent.
        webView.loadUrl(getPageUrl(getIntent()));

        if (getIntent().getBooleanExtra("Is_ContactList", false)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                getContacts();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST_CODE);
            }
        }
        // A null savedInstanceState keeps a recreated screen, such as after rotation, from opening
        // the e-paper a second time.
        if (savedInstanceState == null && "EPAPER_DYNAMIC_SHORTCUT".equals(getIntent().getStringExtra("mStoryUrl"))) {
            // Splash's e-paper shortcut route: the e-paper opens over the home page (isBackToHome)
            startActivity(new Intent(this, Epaper_Native_FirstActivity.class).putExtras(getIntent()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then read the newest extras and not those of the first start.
        setIntent(intent);
        webView.loadUrl(getPageUrl(intent));
    }

    /**
     * The page a start asks for: the subscription page (given, or API.paymentUrl for the e-paper's
     * subscribe requests), then "VideoSlug", then "Slug" (a path
     * is taken under API.defaultPath); the home page when none is given.
     */
    private String getPageUrl(Intent intent) {
        String subscriptionUrl = intent.getStringExtra("ePaparSuscribeshareUrl");
        // An empty string counts as not given, here and for VideoSlug and Slug.
        if (subscriptionUrl != null && !subscriptionUrl.isEmpty()) {
            return subscriptionUrl;
        }
        // Only the presence of the key counts. Its value is never read.
        if (intent.hasExtra("ePaparSuscribe") || intent.hasExtra("ePaparSuscribe30days")
                || intent.hasExtra("ePaparSuscribe_expireDialog") || intent.hasExtra("ePaparSuscribe_expire")) {
            return API.paymentUrl;
        }
        String videoSlug = intent.getStringExtra("VideoSlug");
        if (videoSlug != null && !videoSlug.isEmpty()) {
            return videoSlug;
        }
        String slug = intent.getStringExtra("Slug");
        if (slug != null && !slug.isEmpty()) {
            // The "http" prefix also covers https addresses.
            if (slug.startsWith("http")) {
                return slug;
            }
            // A leading slash is dropped, so "/city" and "city" both give API.defaultPath +
            // "city".
            return API.defaultPath + (slug.startsWith("/") ? slug.substring(1) : slug);
        }
        return API.defaultPath;
    }

    /**
     * The drawer lists the header, the fixed menu, a separation line, the dynamic menu and the
     * settings row. Room's lists feed it; the menu service's answers replace the stored rows.
     */
    private void setUpDrawerMenu() {
        auMenuViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AuMenuViewModel.class);

        // Each observer keeps the latest list and rebuilds the drawer with the other list as it
        // last arrived. Before the first emission, the empty initial list stands in.
        auMenuViewModel.getAuFixedMenuList().observe(this, list -> {
            fixedMenuList = list;
            showDrawerMenu();
        });
        auMenuViewModel.getAuDynamicMenuList().observe(this, list -> {
            dynamicMenuList = list;
            showDrawerMenu();
        });

        // A successful answer rewrites the Room rows, whose LiveData then feeds the observers
        // above. A failed answer leaves the cached menu as it is.
        auMenuViewModel.getFixedMenu(this).observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                List<AuFixedMenu> list = new ArrayList<>();
                for (AuAppUpdateItems item : getActiveItems(resource.data)) {
                    list.add(new AuFixedMenu(item.getImage(), item.getTitles(), item.getLink(), item.getStatus(),
                            item.getOthers(), item.getSubMenuSlug(), item.getLabel(), item.getTitleHn()));
                }
                // Inserting inside the delete's callback orders the two steps, so a late delete
                // cannot wipe the new rows. A successful empty answer empties the menu.
                auMenuViewModel.deleteAllFixedMenu(deleteCount -> auMenuViewModel.insertAllFixedMenu(list));
            }
        });
        auMenuViewModel.getDynamicMenu(this).observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                List<AuDynamicMenu> list = new ArrayList<>();
                for (AuAppUpdateItems item : getActiveItems(resource.data)) {
                    list.add(new AuDynamicMenu(item.getImage(), item.getTitles(), item.getLink(), item.getStatus(),
                            item.getOthers(), item.getSubMenuSlug(), item.getLabel(), item.getTitleHn()));
                }
                auMenuViewModel.deleteAllDynamicMenu(deleteCount -> auMenuViewModel.insertAllDynamicMenu(list));
            }
        });
    }

    /** The items a menu answer holds that have a link (the link is the rows' key). */
    private List<AuAppUpdateItems> getActiveItems(AppUpdateResponse response) {
        List<AuAppUpdateItems> items = new ArrayList<>();
        for (AuAppUpdateItems item : response.getItems()) {
            if (item.getLink() != null) {
                items.add(item);
            }
        }
        return items;
    }

    private void showDrawerMenu() {
        // The list is rebuilt whole: header first, settings last. Row positions therefore shift
        // with every menu update.
        menuArray.clear();
        menuArray.add(newMenu("header", null, null, null));
        for (AuFixedMenu fixedMenu : fixedMenuList) {
            AUMenu auMenu = newMenu("fixed", fixedMenu.getTitles(), fixedMenu.getLink(), fixedMenu.getImage());
            auMenu.setMenuTitleHindi(fixedMenu.getTitleHn());
            menuArray.add(auMenu);
        }
        menuArray.add(newMenu("separation", null, null, null));
        for (AuDynamicMenu dynamicMenu : dynamicMenuList) {
            AUMenu auMenu = newMenu("dynamic", dynamicMenu.getTitles(), dynamicMenu.getLink(), dynamicMenu.getImage());
            auMenu.setMenuTitleHindi(dynamicMenu.getTitleHn());
            menuArray.add(auMenu);
        }
        // The settings row has no link. onItemClick picks it out by its layout type.
        menuArray.add(newMenu("settings", "Settings", null, null));
        auNavigationAdapter.notifyDataSetChanged();
    }

    private AUMenu newMenu(String layoutType, String title, String link, String image) {
        AUMenu auMenu = new AUMenu();
        auMenu.setLayoutType(layoutType);
        auMenu.setMenuTitle(title);
        auMenu.setMenuLink(link);
        auMenu.setMenuImage(image);
        return auMenu;
    }

    @Override
    public void onItemInsideClick(String type) {
        // Any other header action type is ignored.
        if (type.equals("close")) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (type.equals("profile")) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // A signed-in user only gets the drawer closed.
            if (!new LoginSession(this).isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity1_l.class));
            }
        }
    }

    @Override
    public void onItemClick(AUMenu auMenu, int position) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // The header and separation rows have a null link, so a click on them only closes the
        // drawer.
        if (auMenu.getLayoutType().equals("settings")) {
            startActivity(new Intent(this, Settings.class));
        } else if (auMenu.getMenuLink() != null) {
            // A bare intent with "Slug" sends the menu link through the same path rules as a
            // start.
            Intent intent = new Intent();
            intent.putExtra("Slug", auMenu.getMenuLink());
            webView.loadUrl(getPageUrl(intent));
        }
    }

    /** Follow adds the menu to the user's preferences and following removes it; both need a login. */
    @Override
    public void onBtnClick(AUMenu auMenu, String type) {
        LoginSession loginSession = new LoginSession(this);
        if (!loginSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity1_l.class));
            return;
        }
        if (type.equals("follow")) {
            // The row is marked as a city or, otherwise, as a subject. Exactly one of the two
            // flags is true.
            PreferredMenu preferredMenu = new PreferredMenu(auMenu.getMenuTitle(), auMenu.getMenuLink(),
                    auMenu.getFullSlug(), auMenu.isCity(), !auMenu.isCity());
            auMenuViewModel.updateCitySubjectPrefs(this, loginSession, preferredMenu).observe(this, resource -> {
                if (resource.status == Status.SUCCESS) {
                    List<PreferredMenu> list = new ArrayList<>();
                    list.add(preferredMenu);
                    // The local row is saved only after the service accepts the change, so a
                    // failed call leaves the cache unchanged.
                    auMenuViewModel.insertAllPreferredMenu(list);
                }
            });
        } else if (type.equals("following")) {
            auMenuViewModel.removeUserPreference(this, loginSession, auMenu).observe(this, resource -> {
                if (resource.status == Status.SUCCESS) {
                    // The stored menu row is deleted by its link.
                    auMenuViewModel.deleteMenu(auMenu.getMenuLink());
                }
            });
        }
    }

    /**
     * Reads the names and numbers of the phone's contacts; empty without the contacts permission.
     */
    public ArrayList<String> getContacts() {
        ArrayList<String> contacts = new ArrayList<>();
        // Without the permission the list comes back empty, never null.
        if (getBaseContext() == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each phone number is its own entry, "name: number". A contact with two
                    // numbers gives two entries.
                    contacts.add(cursor.getString(0) + ": " + cursor.getString(1));
                }
            }
        }
        return contacts;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was cancelled.
        if (requestCode == CONTACTS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContacts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A callback that was already answered, or never set, has nothing left to receive the
            // result.
            if (mUploadMessage == null) return;
            // parseResult gives null on cancel. Null must still be delivered, or the page cannot
            // open a chooser again.
            mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so a later result cannot answer a callback that was already used.
            mUploadMessage = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with setHomeActivityPaused in onPause, so Controller's flag follows the screen's
        // foreground state.
        Controller.setHomeActivityVisible();
        Controller.instance.trackScreenFirebase("HomeScreen", "HomeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Controller.setHomeActivityPaused();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then walks back through the web history, and leaves the
        // screen only after that.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
