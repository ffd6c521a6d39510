/*
 * Holds typed references to the views of the drawer_menu_middle_list layout, whose root is a
 * CardView holding two ImageViews, a TextView and a RelativeLayout. The inflate overloads inflate
 * the layout and pass its root to bind, which finds the four children by id in order and throws a
 * NullPointerException naming the first one not found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DrawerMenuMiddleListBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as CardView because bind casts the root to that
   * class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView navigationMenuIcon;

  @NonNull
  public final ImageView navigationMenuImage;

  @NonNull
  public final TextView navigationMenuText;

  @NonNull
  public final RelativeLayout navigationRelativeLayout;

  private DrawerMenuMiddleListBinding(@NonNull CardView rootView,
      @NonNull ImageView navigationMenuIcon, @NonNull ImageView navigationMenuImage,
      @NonNull TextView navigationMenuText, @NonNull RelativeLayout navigationRelativeLayout) {
    this.rootView = rootView;
    this.navigationMenuIcon = navigationMenuIcon;
    this.navigationMenuImage = navigationMenuImage;
    this.navigationMenuText = navigationMenuText;
    this.navigationRelativeLayout = navigationRelativeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuMiddleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without attaching and stays detached until the caller adds
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuMiddleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the CardView root itself;
    // attaching, when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_menu_middle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuMiddleListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.navigation_menu_icon;
      ImageView navigationMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuIcon == null) {
        break missingId;
      }

      id = R.id.navigation_menu_image;
      ImageView navigationMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuImage == null) {
        break missingId;
      }

      id = R.id.navigation_menu_text;
      TextView navigationMenuText = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuText == null) {
        break missingId;
      }

      id = R.id.navigation_relative_layout;
      // Unlike the root, this RelativeLayout is a separate view found by id beneath the CardView.
      RelativeLayout navigationRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationRelativeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, and it runs only after
      // all four lookups succeed.
      return new DrawerMenuMiddleListBinding((CardView) rootView, navigationMenuIcon,
          navigationMenuImage, navigationMenuText, navigationRelativeLayout);
    }
    // id holds whichever lookup broke out; a layout lacking both navigation_menu_text and
    // navigation_relative_layout is reported as missing navigation_menu_text, since lookups stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
