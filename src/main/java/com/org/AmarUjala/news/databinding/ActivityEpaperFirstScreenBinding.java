/*
 * Gives typed access to the activity_epaper_first_screen layout: a RelativeLayout root, a
 * LinearLayout header and a RecyclerView. The inflate methods build the tree and call bind, which
 * finds both children by id and fails with the resource name of the first one missing.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityEpaperFirstScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout l1Header;

  @NonNull
  public final RecyclerView recCampaine;

  private ActivityEpaperFirstScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout l1Header, @NonNull RecyclerView recCampaine) {
    this.rootView = rootView;
    this.l1Header = l1Header;
    this.recCampaine = recCampaine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpaperFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpaperFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_epaper_first_screen, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpaperFirstScreenBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left on the id that failed; success returns
    // from inside.
    missingId: {
      id = R.id.l1_header;
      LinearLayout l1Header = ViewBindings.findChildViewById(rootView, id);
      if (l1Header == null) {
        break missingId;
      }

      id = R.id.recCampaine;
      RecyclerView recCampaine = ViewBindings.findChildViewById(rootView, id);
      if (recCampaine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivityEpaperFirstScreenBinding((RelativeLayout) rootView, l1Header,
          recCampaine);
    }
    // For example, with l1_header present and recCampaine absent, the message ends in
    // "<package>:id/recCampaine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
