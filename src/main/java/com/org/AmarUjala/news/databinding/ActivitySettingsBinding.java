/*
 * Wraps the settings layout so callers get typed references to its root, toolbar, menu list and
 * version text instead of looking them up by id. Either inflate overload builds the view tree from
 * the layout resource and hands it to bind, which checks that each required child exists before
 * the private constructor stores them. A caller that already holds an inflated tree can call bind
 * directly, and the final fields tie each binding to that one tree.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, since bind takes it from the root itself rather than from a
     * lookup.
     */
    @NonNull
    public final RelativeLayout settingLayout;

    @NonNull
    public final RecyclerView settingMenuList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvVersionName;

    private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout settingLayout, @NonNull RecyclerView settingMenuList,
            @NonNull Toolbar toolbar, @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.settingLayout = settingLayout;
        this.settingMenuList = settingMenuList;
        this.toolbar = toolbar;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters but leaves attaching to the
        // explicit addView below; when attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a RelativeLayout fails
            // with ClassCastException rather than the missing-view error.
            RelativeLayout settingLayout = (RelativeLayout) rootView;

            id = R.id.setting_menu_list;
            RecyclerView settingMenuList = ViewBindings.findChildViewById(rootView, id);
            if (settingMenuList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvVersionName;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            return new ActivitySettingsBinding((RelativeLayout) rootView, settingLayout,
                    settingMenuList, toolbar, tvVersionName);
        }
        // id still holds the last lookup tried, so if both the toolbar and tvVersionName are
        // absent the message names only the toolbar, which is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
