/*
 * Binds the activity_policy_term_condition layout, exposing its RelativeLayout root under a second
 * name, rlNotifyMsg, together with a toolbar and a WebView found by id. bind casts the root first,
 * then looks up the two children, and throws with the resource name of the first one that is
 * absent.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityPolicyTermConditionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout rlNotifyMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivityPolicyTermConditionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNotifyMsg, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.rlNotifyMsg = rlNotifyMsg;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyTermConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyTermConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned detached and then optionally added below; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_policy_term_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyTermConditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root of the wrong class throws
      // ClassCastException instead of the missing-view exception.
      RelativeLayout rlNotifyMsg = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityPolicyTermConditionBinding((RelativeLayout) rootView, rlNotifyMsg,
          toolbar, webview);
    }
    // Every break follows an assignment to id, so here it always holds the id of either toolbar or
    // webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
