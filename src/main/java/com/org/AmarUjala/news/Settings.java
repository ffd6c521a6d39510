/*
 * Builds the settings screen as a RecyclerView fed by two parallel lists, menu labels and drawable
 * ids, passed together to SettingAdapter. Both lists get one extra trailing entry when
 * LoginSession reports a signed-in user. A Play in-app update check appends another label and icon
 * asynchronously when an update is available and an update type is allowed, then refreshes the
 * adapter. The toolbar shows a tinted back arrow that finishes the activity, the installed version
 * name is shown in a text view, and the screen view is logged through Controller on creation.
 */
package com.org.AmarUjala.news;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.org.AmarUjala.news.Adapter.SettingAdapter;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.ArrayList;

public class Settings extends AppCompatActivity implements INetworkEvent {
    Drawable upArrow;
    Toolbar mToolbar;

    @Override
    public void onNetworkCallCompleted(String requestType, String CallServiceType) {
    }

    RecyclerView mRecyclerView;
    LinearLayoutManager LayoutManager;
    SettingAdapter adapter;

    /**
     * Read once in onCreate before the lists are built, because the list initializer blocks test
     * it.
     */
    private boolean loggedIn_login = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.light_black));

        setContentView(R.layout.activity_settings);
        setScreenTrack();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints the arrow with the up_arrow colour while keeping the icon's own
        // transparency.
        upArrow.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getResources().getColor(R.color.up_arrow), BlendModeCompat.SRC_ATOP));
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Settings");

        LoginSession loginSession = new LoginSession(this);
        loggedIn_login = loginSession.isLoggedIn();
        // If the package lookup fails, the exception is only printed and the version text keeps
        // its layout default.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView tvVersionName = findViewById(R.id.tvVersionName);
            tvVersionName.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Double-brace initialisation: an anonymous ArrayList subclass fills itself in an
        // initializer block. Label i is shown with drawable i from list_image, so both lists must
        // keep the same order and length, which is why the signed-in check appears in both.
        ArrayList<String> list_menu = new ArrayList<String>() {{
            {
                add("\u0928\u094B\u091F\u093F\u092B\u093F\u0915\u0947\u0936\u0928");
                add("\u0921\u093E\u0930\u094D\u0915 \u092E\u094B\u0921");
                add("\u0910\u092A \u0930\u0947\u091F \u0915\u0930\u0947\u0902");
                add("\u0910\u092A \u0936\u0947\u092F\u0930 \u0915\u0930\u0947\u0902");
                add("\u092A\u094D\u0930\u093E\u0907\u0935\u0947\u0938\u0940 \u092A\u0949\u0932\u093F\u0938\u0940");
                add("\u0928\u093F\u092F\u092E \u0914\u0930 \u0936\u0930\u094D\u0924\u0947\u0902 ");
                add("\u0915\u0941\u0915\u0940\u095B \u092A\u0949\u0932\u093F\u0938\u0940");
                add("\u0938\u0902\u092A\u0930\u094D\u0915 \u0915\u0930\u0947\u0902");
                add("\u092B\u0940\u0921\u092C\u0948\u0915");
                if (loggedIn_login){
                    add("\u0932\u0949\u0917\u0906\u0909\u091F");
                }
            }
        }};
        // Same order as list_menu, nine fixed icons plus one more only when signed in.
        ArrayList<Integer> list_image = new ArrayList<Integer>() {{
            {
                add(R.drawable.notification);
                add(R.drawable.dark_mode);
                add(R.drawable.rate);
                add(R.drawable.share);
                add(R.drawable.privacy);
                add(R.drawable.term);
                add(R.drawable.ic_cookies);
                add(R.drawable.ic_contact);
                add(R.drawable.feedback);
                if (loggedIn_login){
                    add(R.drawable.logout);
                }
            }
        }};

        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns a task that fetches the update information.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(result -> {
            // The update entry goes after any signed-in entry: with nine fixed items it lands at
            // index 9 when signed out and at index 10 when signed in. notifyDataSetChanged redraws
            // the list with the longer lists.
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) || result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
                list_menu.add("\u0910\u092A \u0905\u092A\u0921\u0947\u091F \u0915\u0930\u0947\u0902");
                list_image.add(R.drawable.app_update);
                adapter.notifyDataSetChanged();
            }
        });

        mRecyclerView = findViewById(R.id.setting_menu_list);
        LayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(LayoutManager);
        adapter = new SettingAdapter(this, list_menu, list_image);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true consumes the up-arrow click after closing the screen.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Walks the view tree from the root layout after the activity is destroyed.
        unbindDrawables(findViewById(R.id.setting_layout));
    }

    /**
     * Detaches each background drawable's callback so the drawable no longer points back to its
     * view, then recurses into children before emptying each group. AdapterView subclasses are
     * skipped because their removeAllViews throws, but RecyclerView is not an AdapterView and is
     * emptied like any other group.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    private void setScreenTrack() {
        // Logs the screen name and screen class pair for this screen to Firebase through the app's
        // Controller.
        Controller.instance.trackScreenFirebase("SettingsScreen", "Settings");
    }

}
