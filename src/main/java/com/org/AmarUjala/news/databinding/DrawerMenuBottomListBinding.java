/*
 * Binds the drawer_menu_bottom_list layout to typed fields: two AppCompatButtons, a TextView and a
 * RelativeLayout under a CardView root. Both inflate overloads end in bind, which can also wrap a
 * root that is already inflated. bind resolves each child by ID once and throws on the first one
 * missing, so a built instance has no null fields, and getRoot returns the root typed as CardView.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DrawerMenuBottomListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnFollow;

  @NonNull
  public final AppCompatButton btnFollowing;

  @NonNull
  public final TextView navigationMenuText;

  @NonNull
  public final RelativeLayout navigationRelativeLayout;

  private DrawerMenuBottomListBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnFollow, @NonNull AppCompatButton btnFollowing,
      @NonNull TextView navigationMenuText, @NonNull RelativeLayout navigationRelativeLayout) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnFollowing = btnFollowing;
    this.navigationMenuText = navigationMenuText;
    this.navigationRelativeLayout = navigationRelativeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the CardView root that bind expects
    // rather than parent; parent is still passed for layout params.
    View root = inflater.inflate(R.layout.drawer_menu_bottom_list, parent, false);
    // Attachment happens here by hand and needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuBottomListBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break out of the labelled block it names the
    // view that was not found.
    int id;
    // Lookups run in field order and stop at the first null: with btn_following and
    // navigation_menu_text both absent, only btn_following appears in the error.
    missingId: {
      id = R.id.btn_follow;
      AppCompatButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_following;
      AppCompatButton btnFollowing = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowing == null) {
        break missingId;
      }

      id = R.id.navigation_menu_text;
      TextView navigationMenuText = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuText == null) {
        break missingId;
      }

      id = R.id.navigation_relative_layout;
      RelativeLayout navigationRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationRelativeLayout == null) {
        break missingId;
      }

      // The layout root must be a CardView; a root of any other type makes this cast throw
      // ClassCastException.
      return new DrawerMenuBottomListBinding((CardView) rootView, btnFollow, btnFollowing,
          navigationMenuText, navigationRelativeLayout);
    }
    // Maps the failed numeric ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
