/*
 * Registers four dynamic launcher shortcuts when run, each opening SplashActivity with one string
 * extra. The first carries the key Slug with a fixed marker value. The other three carry the key
 * VideoSlug, whose value is a section name appended to API.defaultPath. The intents are built
 * first; from API 25 on, each is wrapped in a ShortcutInfo with label and icon resources, and all
 * four are published in a single addDynamicShortcuts call.
 */
package com.org.AmarUjala.news.AUWUtility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.SplashActivity;

import java.util.Arrays;

public class DynamicAppShorcuts implements Runnable {
  /**
   * Supplies the intents, the string and drawable resources and the ShortcutManager lookup.
   */
  Context mContext;
    public DynamicAppShorcuts(Context mContext) {
        this.mContext = mContext;
    }

    @TargetApi(25)
    @Override
    public void run() {
        //Shortcut to open Epaper
        Intent intent = new Intent(mContext, SplashActivity.class);
        // NEW_TASK combined with MULTIPLE_TASK starts the splash screen in a fresh task on every
        // launch instead of bringing an existing task forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("Slug", "EPAPER_DYNAMIC_SHORTCUT");
        intent.setAction(Intent.ACTION_VIEW);

        //Shortcut to open News Briefs
        Intent intent2 = new Intent(mContext, SplashActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent2.putExtra("VideoSlug", API.defaultPath + "news-briefs");
        intent2.setAction(Intent.ACTION_VIEW);

        //Shortcut to open Photo Gallery
        Intent intent3 = new Intent(mContext, SplashActivity.class);
        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent3.putExtra("VideoSlug", API.defaultPath + "photo-gallery");
        intent3.setAction(Intent.ACTION_VIEW);

        //Shortcut to open Video
        Intent intent4 = new Intent(mContext, SplashActivity.class);
        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent4.putExtra("VideoSlug", API.defaultPath + "video");
        intent4.setAction(Intent.ACTION_VIEW);

        // ShortcutManager exists only from API 25, so older devices return before it is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager mShortcutManager = (ShortcutManager) mContext.getSystemService(ShortcutManager.class);
        // The IDs are fixed, so running this again targets the same four shortcuts;
        // addDynamicShortcuts updates shortcuts whose IDs already exist instead of adding copies.
        ShortcutInfo dynamic1 = new ShortcutInfo.Builder(mContext, "dynamic_shortcut1")
                .setShortLabel(mContext.getString(R.string.dynamic_shortcut_short_label))
                .setLongLabel(mContext.getString(R.string.dynamic_shortcut_long_label))
                .setIcon(Icon.createWithResource(mContext,R.drawable.epaper_shortcuts))
                .setIntent(intent)
                .build();

        ShortcutInfo dynamic2 = new ShortcutInfo.Builder(mContext, "dynamic_shortcut2")
                .setShortLabel(mContext.getString(R.string.dynamic_shortcut_short_label1))
                .setLongLabel(mContext.getString(R.string.dynamic_shortcut_long_label1))
                .setIcon(Icon.createWithResource(mContext,R.drawable.news_brief_shortcuts))
                .setIntent(intent2)
                .build();

        ShortcutInfo dynamic3 = new ShortcutInfo.Builder(mContext, "dynamic_shortcut3")
                .setShortLabel(mContext.getString(R.string.dynamic_shortcut_short_label2))
                .setLongLabel(mContext.getString(R.string.dynamic_shortcut_long_label2))
                .setIcon(Icon.createWithResource(mContext,R.drawable.photo_shortcuts))
                .setIntent(intent3)
                .build();

        ShortcutInfo dynamic4 = new ShortcutInfo.Builder(mContext, "dynamic_shortcut4")
                .setShortLabel(mContext.getString(R.string.dynamic_shortcut_short_label3))
                .setLongLabel(mContext.getString(R.string.dynamic_shortcut_long_label3))
                .setIcon(Icon.createWithResource(mContext,R.drawable.video_shortcuts))
                .setIntent(intent4)
                .build();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // The list is passed in the order 1, 4, 3, 2, which differs from the ID numbering.
            mShortcutManager.addDynamicShortcuts(Arrays.asList(dynamic1, dynamic4,dynamic3,dynamic2));
        }
    }
}
