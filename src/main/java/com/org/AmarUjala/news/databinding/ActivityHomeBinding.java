/*
 * Binds the activity_home layout to typed fields, so callers reach its views without repeated
 * lookups. A caller inflates the layout through either inflate method, both of which end in bind,
 * or hands an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order. If all are found it passes them to the private constructor; otherwise it throws at
 * the first one absent, naming its resource. The root must be a DrawerLayout, and that one object
 * is exposed both by getRoot and by the drawerLayout field.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.org.AmarUjala.news.AUWUtility.OnlyVerticalSwipeRefreshLayout;
import com.org.AmarUjala.news.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; it is kept private and reached only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout containerBody;

  /**
   * This is the same DrawerLayout instance as rootView, because bind casts the root instead of
   * searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView exitTxt;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final RelativeLayout homeRelativelayout;

  @NonNull
  public final RelativeLayout homecoordinatorlayout;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final ImageView mainLogoPre;

  @NonNull
  public final LinearLayout newsBriefLayout;

  @NonNull
  public final CoordinatorLayout placeSnackBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayoutR1;

  @NonNull
  public final ProgressBar simpleProgressBar;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppBarLayout tabanimAppbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final FrameLayout webviewFrame;

  /**
   * Only bind calls this, and only after every view has been found, so no field ever holds null.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout containerBody, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView exitTxt, @NonNull FrameLayout fullScreenMode,
      @NonNull RelativeLayout homeRelativelayout, @NonNull RelativeLayout homecoordinatorlayout,
      @NonNull ImageView mainLogo, @NonNull ImageView mainLogoPre,
      @NonNull LinearLayout newsBriefLayout, @NonNull CoordinatorLayout placeSnackBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayoutR1,
      @NonNull ProgressBar simpleProgressBar, @NonNull OnlyVerticalSwipeRefreshLayout swipeContainer,
      @NonNull AppBarLayout tabanimAppbar, @NonNull Toolbar toolbar, @NonNull View viewShadow,
      @NonNull FrameLayout webviewFrame) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerBody = containerBody;
    this.drawerLayout = drawerLayout;
    this.exitTxt = exitTxt;
    this.fullScreenMode = fullScreenMode;
    this.homeRelativelayout = homeRelativelayout;
    this.homecoordinatorlayout = homecoordinatorlayout;
    this.mainLogo = mainLogo;
    this.mainLogoPre = mainLogoPre;
    this.newsBriefLayout = newsBriefLayout;
    this.placeSnackBar = placeSnackBar;
    this.recyclerView = recyclerView;
    this.relativeLayoutR1 = relativeLayoutR1;
    this.simpleProgressBar = simpleProgressBar;
    this.swipeContainer = swipeContainer;
    this.tabanimAppbar = tabanimAppbar;
    this.toolbar = toolbar;
    this.viewShadow = viewShadow;
    this.webviewFrame = webviewFrame;
  }

  /**
   * Returns the DrawerLayout given to bind, which is the top of the layout and the view to place
   * on screen.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be resolved against it, but attachment
    // is false here, so inflate returns the layout's own root rather than the parent and bind
    // receives the right view. The optional attachment is done explicitly below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is
    // assigned before every lookup, after a break it still holds the id that was not found.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches below rootView. Its result is cast to the declared type at the
      // assignment, so a view of the wrong class throws ClassCastException instead of breaking
      // out.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container_body;
      FrameLayout containerBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast rather than looked up. A root of any other
      // class throws ClassCastException here, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.exit_txt;
      TextView exitTxt = ViewBindings.findChildViewById(rootView, id);
      if (exitTxt == null) {
        break missingId;
      }

      id = R.id.full_screen_mode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.home_relativelayout;
      RelativeLayout homeRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRelativelayout == null) {
        break missingId;
      }

      id = R.id.homecoordinatorlayout;
      RelativeLayout homecoordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (homecoordinatorlayout == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.main_logo_pre;
      ImageView mainLogoPre = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoPre == null) {
        break missingId;
      }

      id = R.id.news_brief_layout;
      LinearLayout newsBriefLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsBriefLayout == null) {
        break missingId;
      }

      id = R.id.placeSnackBar;
      CoordinatorLayout placeSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (placeSnackBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_R1;
      RelativeLayout relativeLayoutR1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutR1 == null) {
        break missingId;
      }

      id = R.id.simpleProgressBar;
      ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgressBar == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      OnlyVerticalSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tabanim_appbar;
      AppBarLayout tabanimAppbar = ViewBindings.findChildViewById(rootView, id);
      if (tabanimAppbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.webview_frame;
      FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (webviewFrame == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ActivityHomeBinding((DrawerLayout) rootView, closeButton, containerBody,
          drawerLayout, exitTxt, fullScreenMode, homeRelativelayout, homecoordinatorlayout,
          mainLogo, mainLogoPre, newsBriefLayout, placeSnackBar, recyclerView, relativeLayoutR1,
          simpleProgressBar, swipeContainer, tabanimAppbar, toolbar, viewShadow, webviewFrame);
    }
    // Turns the failing numeric id into its full resource name in package:type/entry form. For
    // example, a layout lacking exit_txt gets past close_button and container_body, breaks at the
    // third lookup, and the message ends in id/exit_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
