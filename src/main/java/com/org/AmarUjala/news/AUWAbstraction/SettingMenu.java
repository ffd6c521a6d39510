/*
 * Holder for one settings-list row. menubind writes the label and icon into the row, then picks by
 * exact label text what a tap does and whether the row's switch shows. A tap can open system
 * notification settings, a store listing, a share chooser, one of four pages in
 * PolicyAndTermConditionActivity or an email chooser, or it can log the user out. Only the
 * dark-mode row shows the switch; toggling it changes AppCompat's night mode, saves the choice in
 * NotificationSession and restarts HomeActivity. The static deleteCache and deleteDir methods
 * empty the cache directory recursively and are not called during binding.
 */
package com.org.AmarUjala.news.AUWAbstraction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.HomeActivity;
import com.org.AmarUjala.news.PolicyAndTermConditionActivity;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.NotificationSession;
import com.org.AmarUjala.news.src.utils.Utilities;

import java.io.File;

public class SettingMenu extends SettingAbstractClass {

    private TextView title;
    private ImageView img;
    private Switch notification;
    /**
     * Context passed in at construction. It starts the notification-settings and dark-mode restart
     * intents, while the other actions start from the tapped view's context.
     */
    private Context mContext ;

    public SettingMenu(@NonNull View itemView, Context context) {
        super(itemView);
        img = itemView.findViewById(R.id.iv_setting_menu);
        title = itemView.findViewById(R.id.textView);
        notification = itemView.findViewById(R.id.notification_setting);
        this.mContext = context;
    }

    @Override
    public void menubind(String s, Integer i, Context context) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s.equals("नोटिफिकेशन")) {
                    // FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity even when
                    // it is not an Activity. EXTRA_APP_PACKAGE points the screen at this app's own
                    // settings.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                    mContext.startActivity(intent);
                } else if (s.equals("ऐप रेट करें")) {
                    // The market scheme opens the store app. If no app can handle it, the
                    // ActivityNotFoundException branch opens the same listing over https instead.
                    // The update row below repeats this logic.
                    try {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.org.AmarUjala.news")));
                    } catch (ActivityNotFoundException anfe) {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.org.AmarUjala.news")));
                    }
                } else if (s.equals("ऐप अपडेट करें")) {
                    try {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.org.AmarUjala.news")));
                    } catch (ActivityNotFoundException anfe) {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.org.AmarUjala.news")));
                    }
                } else if (s.equals("ऐप शेयर करें")) {
                        try{
                        // Any exception from building or launching the share chooser is printed
                        // and otherwise ignored, so a failure leaves the screen unchanged.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Amar Ujala hindi news");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, API.AppShareUrl);
                        v.getContext().startActivity(Intent.createChooser(sendIntent, "choose one"));
                        }catch(Exception e){e.printStackTrace();}

                }else if (s.equals("प्राइवेसी पॉलिसी")) {
                    // The pageType extra selects which page PolicyAndTermConditionActivity shows.
                    // This branch and the next three differ only in that value.
                    Intent intent = new Intent(v.getContext(), PolicyAndTermConditionActivity.class);
                    intent.putExtra("pageType", "privacyPolicy");
                    v.getContext().startActivity(intent);
                } else if (s.equals("नियम और शर्तें ")) {
                    Intent intent = new Intent(v.getContext(), PolicyAndTermConditionActivity.class);
                    intent.putExtra("pageType", "termCondition");
                    v.getContext().startActivity(intent);
                }else if (s.equals("\u0915\u0941\u0915\u0940\u095b \u092a\u0949\u0932\u093f\u0938\u0940")) {
                    Intent intent = new Intent(v.getContext(), PolicyAndTermConditionActivity.class);
                    intent.putExtra("pageType", "cookiesPolicy");
                    v.getContext().startActivity(intent);
                } else if (s.equals("संपर्क करें")) {
                    Intent intent = new Intent(v.getContext(), PolicyAndTermConditionActivity.class);
                    intent.putExtra("pageType", "contactUs");
                    v.getContext().startActivity(intent);
                } else if (s.equals("फीडबैक")) {
                    // ACTION_SENDTO with mailto data limits the targets to email apps, and the
                    // chooser lets the user pick one.
                    Intent Email = new Intent(Intent.ACTION_SENDTO);
                    Email.putExtra(Intent.EXTRA_SUBJECT, "User Feedback");
                    Email.setData(Uri.parse("mailto: support@feedback.example"));

                    v.getContext().startActivity(Intent.createChooser(Email, "Send feedback"));
                } else if (s.equals("लॉगआउट")) {
                    // Logs out with a source string naming this menu, then records an Adjust event
                    // for the logout.
                    Utilities.logoutUser(v.getContext(), "Setting Menu");
                    AdjustEvent adjustEvent = new AdjustEvent("gisrgv");
                    Adjust.trackEvent(adjustEvent);
                }
            }
        });


        title.setText(s);
        // Only the update row's text is recolored; the other rows keep whatever color the text
        // view already has.
        if(s.equals("ऐप अपडेट करें")){title.setTextColor(Color.parseColor("#f1222e"));}

        img.setImageResource(i);

        // A new session object is made on each bind; it reads and writes the saved dark-mode flag.
        final NotificationSession session = new NotificationSession(context);

        if (s.equals("नोटिफिकेशन")) {
            notification.setVisibility(View.GONE);
        } else if(s.equals("डार्क मोड")){
            notification.setVisibility(View.VISIBLE);
            // The switch shows the saved flag before this bind's listener is attached below, so
            // setting the initial state does not fire that listener.
            if(session.getDarkModeStatus()){
                notification.setChecked(true);
            }else{
                notification.setChecked(false);
            }

            notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked){
                        // The night mode is changed app-wide and the choice is also saved in the
                        // session, in both branches.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        session.setDarkModeStatus(true);
                    }else{
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        session.setDarkModeStatus(false);
                    }
                    // Restart the home screen so the new theme is applied
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the current back stack, so
                    // HomeActivity starts alone instead of on top of screens drawn in the old
                    // theme.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("login", true);
                    mContext.startActivity(intent);
                }
            });
        }else {
            // Every label other than dark mode hides the switch, which also hides it on a row that
            // showed it before.
            notification.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the cache directory and everything under it. Any exception is printed and swallowed,
     * and the boolean returned by deleteDir is discarded.
     */
    public static void deleteCache(Context mContext) {
        try {
            File dir = mContext.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes recursively, children first, because File.delete fails on a non-empty directory. It
     * stops and returns false at the first child that cannot be deleted, leaving the remaining
     * children in place. Example: for a cache holding file a.txt and directory d with b.txt, it
     * deletes the entries in the order list returns them, removing b.txt before d, then deletes
     * the cache directory itself and returns true.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
        // A plain file is deleted directly. A null path, or one that is neither a file nor a
        // directory (such as one that does not exist), yields false.
        if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        else {
            return false;
        }
    }
}
