/*
 * Binds the bottom navigation layout to typed fields: a LinearLayout root holding six nested
 * LinearLayouts and twelve image and text views. inflate creates the tree from the layout resource
 * and passes it to bind. bind checks the eighteen children in a fixed order and throws on the
 * first one it cannot find, naming its resource id. The private constructor stores the references
 * only when every lookup succeeds, so a built binding never holds a null view. The root is exposed
 * twice, as rootView and auBottomNav.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class AuBottomNavBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView; bind takes it from the root without a lookup.
     */
    @NonNull
    public final LinearLayout auBottomNav;

    @NonNull
    public final LinearLayout bnvDynamicFooter;

    @NonNull
    public final LinearLayout bnvEpaper;

    @NonNull
    public final LinearLayout bnvHome;

    @NonNull
    public final LinearLayout bnvMenu;

    @NonNull
    public final LinearLayout bnvNotification;

    @NonNull
    public final LinearLayout bnvTrending;

    @NonNull
    public final TextView epaperBottom;

    @NonNull
    public final ImageView epaperImg;

    @NonNull
    public final TextView homeBottom;

    @NonNull
    public final ImageView imgHome;

    /**
     * The only AppCompatImageView field; bind's assignment casts to this type, so a view of
     * another class under iv_bnv_new_notification fails at that cast rather than with the
     * missing-view error.
     */
    @NonNull
    public final AppCompatImageView ivBnvNewNotification;

    @NonNull
    public final ImageView ivBnvNotificationBell;

    @NonNull
    public final ImageView ivBnvTrending;

    @NonNull
    public final TextView newsBriefBottom;

    @NonNull
    public final ImageView newsbriefImg;

    @NonNull
    public final TextView notificationBottom;

    @NonNull
    public final TextView tvBnvNotificationCount;

    @NonNull
    public final TextView tvBnvTrending;

    /**
     * Stores references only, with no checks of its own; being private, it is reached only through
     * bind, which null-checks every argument first.
     */
    private AuBottomNavBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout auBottomNav,
            @NonNull LinearLayout bnvDynamicFooter, @NonNull LinearLayout bnvEpaper,
            @NonNull LinearLayout bnvHome, @NonNull LinearLayout bnvMenu,
            @NonNull LinearLayout bnvNotification, @NonNull LinearLayout bnvTrending,
            @NonNull TextView epaperBottom, @NonNull ImageView epaperImg,
            @NonNull TextView homeBottom, @NonNull ImageView imgHome,
            @NonNull AppCompatImageView ivBnvNewNotification,
            @NonNull ImageView ivBnvNotificationBell, @NonNull ImageView ivBnvTrending,
            @NonNull TextView newsBriefBottom, @NonNull ImageView newsbriefImg,
            @NonNull TextView notificationBottom, @NonNull TextView tvBnvNotificationCount,
            @NonNull TextView tvBnvTrending) {
        this.rootView = rootView;
        this.auBottomNav = auBottomNav;
        this.bnvDynamicFooter = bnvDynamicFooter;
        this.bnvEpaper = bnvEpaper;
        this.bnvHome = bnvHome;
        this.bnvMenu = bnvMenu;
        this.bnvNotification = bnvNotification;
        this.bnvTrending = bnvTrending;
        this.epaperBottom = epaperBottom;
        this.epaperImg = epaperImg;
        this.homeBottom = homeBottom;
        this.imgHome = imgHome;
        this.ivBnvNewNotification = ivBnvNewNotification;
        this.ivBnvNotificationBell = ivBnvNotificationBell;
        this.ivBnvTrending = ivBnvTrending;
        this.newsBriefBottom = newsBriefBottom;
        this.newsbriefImg = newsbriefImg;
        this.notificationBottom = notificationBottom;
        this.tvBnvNotificationCount = tvBnvNotificationCount;
        this.tvBnvTrending = tvBnvTrending;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout as auBottomNav, so either reference can attach or remove
        // the whole layout.
        return rootView;
    }

    @NonNull
    public static AuBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuBottomNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root itself; attaching is left to
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.au_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the same checks apply whether the tree is new or was
        // handed to bind directly.
        return bind(root);
    }

    @NonNull
    public static AuBottomNavBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root is cast before the first lookup, so a root of another type throws
            // ClassCastException even if every child is present.
            LinearLayout auBottomNav = (LinearLayout) rootView;

            // The eighteen lookups run in alphabetical order of id, starting with
            // bnv_dynamicFooter; the first null found decides which id the exception reports.
            id = R.id.bnv_dynamicFooter;
            LinearLayout bnvDynamicFooter = ViewBindings.findChildViewById(rootView, id);
            if (bnvDynamicFooter == null) {
                break missingId;
            }

            id = R.id.bnv_epaper;
            LinearLayout bnvEpaper = ViewBindings.findChildViewById(rootView, id);
            if (bnvEpaper == null) {
                break missingId;
            }

            id = R.id.bnv_home;
            LinearLayout bnvHome = ViewBindings.findChildViewById(rootView, id);
            if (bnvHome == null) {
                break missingId;
            }

            id = R.id.bnv_menu;
            LinearLayout bnvMenu = ViewBindings.findChildViewById(rootView, id);
            if (bnvMenu == null) {
                break missingId;
            }

            id = R.id.bnv_notification;
            LinearLayout bnvNotification = ViewBindings.findChildViewById(rootView, id);
            if (bnvNotification == null) {
                break missingId;
            }

            id = R.id.bnv_trending;
            LinearLayout bnvTrending = ViewBindings.findChildViewById(rootView, id);
            if (bnvTrending == null) {
                break missingId;
            }

            id = R.id.epaper_bottom;
            TextView epaperBottom = ViewBindings.findChildViewById(rootView, id);
            if (epaperBottom == null) {
                break missingId;
            }

            id = R.id.epaper_img;
            ImageView epaperImg = ViewBindings.findChildViewById(rootView, id);
            if (epaperImg == null) {
                break missingId;
            }

            id = R.id.home_bottom;
            TextView homeBottom = ViewBindings.findChildViewById(rootView, id);
            if (homeBottom == null) {
                break missingId;
            }

            id = R.id.img_home;
            ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
            if (imgHome == null) {
                break missingId;
            }

            id = R.id.iv_bnv_new_notification;
            AppCompatImageView ivBnvNewNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivBnvNewNotification == null) {
                break missingId;
            }

            id = R.id.iv_bnv_notification_bell;
            ImageView ivBnvNotificationBell = ViewBindings.findChildViewById(rootView, id);
            if (ivBnvNotificationBell == null) {
                break missingId;
            }

            id = R.id.iv_bnv_trending;
            ImageView ivBnvTrending = ViewBindings.findChildViewById(rootView, id);
            if (ivBnvTrending == null) {
                break missingId;
            }

            id = R.id.news_brief_bottom;
            TextView newsBriefBottom = ViewBindings.findChildViewById(rootView, id);
            if (newsBriefBottom == null) {
                break missingId;
            }

            id = R.id.newsbrief_img;
            ImageView newsbriefImg = ViewBindings.findChildViewById(rootView, id);
            if (newsbriefImg == null) {
                break missingId;
            }

            id = R.id.notification_bottom;
            TextView notificationBottom = ViewBindings.findChildViewById(rootView, id);
            if (notificationBottom == null) {
                break missingId;
            }

            // With tv_bnv_notification_count and tv_bnv_trending both missing, the message names
            // tv_bnv_notification_count, because the block is left at the first null.
            id = R.id.tv_bnv_notification_count;
            TextView tvBnvNotificationCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBnvNotificationCount == null) {
                break missingId;
            }

            id = R.id.tv_bnv_trending;
            TextView tvBnvTrending = ViewBindings.findChildViewById(rootView, id);
            if (tvBnvTrending == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter list exactly; many
            // parameters share a type, so swapping two LinearLayouts or TextViews would still
            // compile but store the wrong views in the fields.
            return new AuBottomNavBinding((LinearLayout) rootView, auBottomNav, bnvDynamicFooter,
                    bnvEpaper, bnvHome, bnvMenu, bnvNotification, bnvTrending, epaperBottom,
                    epaperImg, homeBottom, imgHome, ivBnvNewNotification, ivBnvNotificationBell,
                    ivBnvTrending, newsBriefBottom, newsbriefImg, notificationBottom,
                    tvBnvNotificationCount, tvBnvTrending);
        }
        // id holds the resource id of the failed lookup; getResourceName turns it into a
        // package:type/entry string for the message, and throwing leaves no binding built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
