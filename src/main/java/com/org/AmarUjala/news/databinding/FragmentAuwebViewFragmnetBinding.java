/*
 * Binds the web view fragment layout to typed fields: an OnlyVerticalSwipeRefreshLayout root
 * holding a RelativeLayout and a FrameLayout. inflate creates the view and hands it to bind, which
 * finds the two children by ID. If either child is absent, bind throws a NullPointerException
 * carrying that ID's resource name.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.AUWUtility.OnlyVerticalSwipeRefreshLayout;
import com.org.AmarUjala.news.R;

public final class FragmentAuwebViewFragmnetBinding implements ViewBinding {
  @NonNull
  private final OnlyVerticalSwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout homeRelativelayout;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeContainer;

  @NonNull
  public final FrameLayout webviewFrame;

  /**
   * swipeContainer and rootView receive the same object, so either field reaches the root.
   */
  private FragmentAuwebViewFragmnetBinding(@NonNull OnlyVerticalSwipeRefreshLayout rootView,
      @NonNull RelativeLayout homeRelativelayout,
      @NonNull OnlyVerticalSwipeRefreshLayout swipeContainer, @NonNull FrameLayout webviewFrame) {
    this.rootView = rootView;
    this.homeRelativelayout = homeRelativelayout;
    this.swipeContainer = swipeContainer;
    this.webviewFrame = webviewFrame;
  }

  @Override
  @NonNull
  public OnlyVerticalSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuwebViewFragmnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuwebViewFragmnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_auweb_view_fragmnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuwebViewFragmnetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it on the view that was not found.
    missingId: {
      id = R.id.home_relativelayout;
      RelativeLayout homeRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRelativelayout == null) {
        break missingId;
      }

      // The swipe container is the root itself, so it is cast rather than searched for and has no
      // missing-view check. A root of another type fails here with a ClassCastException.
      OnlyVerticalSwipeRefreshLayout swipeContainer = (OnlyVerticalSwipeRefreshLayout) rootView;

      id = R.id.webview_frame;
      FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (webviewFrame == null) {
        break missingId;
      }

      return new FragmentAuwebViewFragmnetBinding((OnlyVerticalSwipeRefreshLayout) rootView,
          homeRelativelayout, swipeContainer, webviewFrame);
    }
    // Maps the failing numeric ID back to its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
