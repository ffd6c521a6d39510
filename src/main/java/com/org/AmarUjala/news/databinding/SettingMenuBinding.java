/*
 * Binds the setting_menu layout, whose root is a CardView holding an image, a platform Switch, a
 * RelativeLayout and a TextView. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up the four children by id in the order they are declared and stops at the
 * first absent one, throwing a NullPointerException that names it. When all four exist, the root
 * is cast to CardView and stored with them.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class SettingMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivSettingMenu;

  /**
   * This is android.widget.Switch, not a compat switch, so the view under notification_setting
   * must be that class or a subclass or the assignment in bind fails.
   */
  @NonNull
  public final Switch notificationSetting;

  /**
   * Declared as RelativeLayout, so the view under setting_recyclerview must be a RelativeLayout
   * rather than any list widget.
   */
  @NonNull
  public final RelativeLayout settingRecyclerview;

  @NonNull
  public final TextView textView;

  private SettingMenuBinding(@NonNull CardView rootView, @NonNull ImageView ivSettingMenu,
      @NonNull Switch notificationSetting, @NonNull RelativeLayout settingRecyclerview,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivSettingMenu = ivSettingMenu;
    this.notificationSetting = notificationSetting;
    this.settingRecyclerview = settingRecyclerview;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching is done separately so the
    // returned root is always the layout's own view.
    View root = inflater.inflate(R.layout.setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_setting_menu;
      ImageView ivSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingMenu == null) {
        break missingId;
      }

      id = R.id.notification_setting;
      Switch notificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (notificationSetting == null) {
        break missingId;
      }

      id = R.id.setting_recyclerview;
      RelativeLayout settingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerview == null) {
        break missingId;
      }

      // If only textView is missing, the three earlier lookups have already succeeded and id holds
      // R.id.textView when the block is left.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The CardView cast runs only after every child is found; a root of another type raises
      // ClassCastException here.
      return new SettingMenuBinding((CardView) rootView, ivSettingMenu, notificationSetting,
          settingRecyclerview, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
