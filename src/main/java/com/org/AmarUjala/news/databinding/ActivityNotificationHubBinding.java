/*
 * Binds the activity_notification_hub layout to non-null fields: a RelativeLayout root plus a
 * settings button, a bell image, a section list, a toolbar, a shadow view and two text views.
 * Callers inflate through either inflate method, both of which end in bind, or call bind on an
 * existing root. bind resolves each child by id in a fixed order and stops at the first absent
 * one, throwing an exception that carries that id's resource name. Only a complete set of views
 * reaches the private constructor.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityNotificationHubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnNotificationSettings;

  @NonNull
  public final ImageView ivNotificationBell;

  @NonNull
  public final RecyclerView sectionRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a plain View, so any view class declared under toolbar_shadow is accepted.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvNotificationSubtext;

  @NonNull
  public final TextView tvNotificationText;

  /**
   * Called only from bind, with every view already checked for null.
   */
  private ActivityNotificationHubBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnNotificationSettings, @NonNull ImageView ivNotificationBell,
      @NonNull RecyclerView sectionRecyclerView, @NonNull Toolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvNotificationSubtext,
      @NonNull TextView tvNotificationText) {
    this.rootView = rootView;
    this.btnNotificationSettings = btnNotificationSettings;
    this.ivNotificationBell = ivNotificationBell;
    this.sectionRecyclerView = sectionRecyclerView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvNotificationSubtext = tvNotificationSubtext;
    this.tvNotificationText = tvNotificationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, is returned and bound. The
    // addView below performs the optional attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationHubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order below, and a layout missing several ids reports only the
    // earliest. For example, if both toolbar and tv_notification_text are missing, the message
    // names toolbar.
    missingId: {
      id = R.id.btn_notification_settings;
      AppCompatButton btnNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationSettings == null) {
        break missingId;
      }

      id = R.id.iv_notification_bell;
      ImageView ivNotificationBell = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationBell == null) {
        break missingId;
      }

      id = R.id.section_recycler_view;
      RecyclerView sectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tv_notification_subtext;
      TextView tvNotificationSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSubtext == null) {
        break missingId;
      }

      id = R.id.tv_notification_text;
      TextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after every child has been found.
      return new ActivityNotificationHubBinding((RelativeLayout) rootView, btnNotificationSettings,
          ivNotificationBell, sectionRecyclerView, toolbar, toolbarShadow, tvNotificationSubtext,
          tvNotificationText);
    }
    // id still holds the value set just before the failing lookup, so the name matches the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
