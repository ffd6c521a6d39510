/*
 * Wraps the drawer_separation_item layout, a ConstraintLayout root holding one view,
 * viewSeparation. inflate passes the root to bind, which either returns a binding holding that
 * view or throws a NullPointerException naming its id.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DrawerSeparationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any class carrying the view_separation id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewSeparation;

  private DrawerSeparationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewSeparation) {
    this.rootView = rootView;
    this.viewSeparation = viewSeparation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerSeparationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerSeparationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ConstraintLayout root, not the parent, reaches bind; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.drawer_separation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerSeparationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.view_separation;
      View viewSeparation = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparation == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, checked
      // only after the child lookup succeeds.
      return new DrawerSeparationItemBinding((ConstraintLayout) rootView, viewSeparation);
    }
    // With a single lookup, the only id this can name is view_separation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
