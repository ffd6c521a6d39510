/*
 * Wraps the dynamically_layout layout, whose LinearLayout root is exposed both through getRoot and
 * as auBottomNav, with one child LinearLayout, bnvDynamicFooter, found by id. bind throws a
 * NullPointerException naming that id when it is absent.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DynamicallyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching by id.
   */
  @NonNull
  public final LinearLayout auBottomNav;

  @NonNull
  public final LinearLayout bnvDynamicFooter;

  private DynamicallyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout auBottomNav, @NonNull LinearLayout bnvDynamicFooter) {
    this.rootView = rootView;
    this.auBottomNav = auBottomNav;
    this.bnvDynamicFooter = bnvDynamicFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicallyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicallyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout root for bind; attaching is done
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamically_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicallyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Throws ClassCastException before the lookup if the root is not a LinearLayout.
      LinearLayout auBottomNav = (LinearLayout) rootView;

      id = R.id.bnv_dynamicFooter;
      LinearLayout bnvDynamicFooter = ViewBindings.findChildViewById(rootView, id);
      if (bnvDynamicFooter == null) {
        break missingId;
      }

      return new DynamicallyLayoutBinding((LinearLayout) rootView, auBottomNav, bnvDynamicFooter);
    }
    // Only bnv_dynamicFooter can be named here, as it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
