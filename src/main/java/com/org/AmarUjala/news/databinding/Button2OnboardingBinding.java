/*
 * Inflates or binds the button2_onboarding layout and holds typed references to its
 * ConstraintLayout root and three named children: an ImageButton, a TextView and a second
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind looks the three ids up in
 * order and returns the holder only when all of them are present; otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class Button2OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton citySearchClose;

  @NonNull
  public final TextView citySelectedTxt;

  /**
   * Found by id under the root, separately from the rootView field, and null-checked like the
   * other children.
   */
  @NonNull
  public final ConstraintLayout layoutClose;

  private Button2OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton citySearchClose, @NonNull TextView citySelectedTxt,
      @NonNull ConstraintLayout layoutClose) {
    this.rootView = rootView;
    this.citySearchClose = citySearchClose;
    this.citySelectedTxt = citySelectedTxt;
    this.layoutClose = layoutClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Button2OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Button2OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView after inflating with attach false, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.button2_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Button2OnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run city_search_close, then city_selected_txt, then layout_close, and the first
    // missing one ends the block. For example, if only layout_close is absent, the first two are
    // found and the message names layout_close.
    missingId: {
      id = R.id.city_search_close;
      ImageButton citySearchClose = ViewBindings.findChildViewById(rootView, id);
      if (citySearchClose == null) {
        break missingId;
      }

      id = R.id.city_selected_txt;
      TextView citySelectedTxt = ViewBindings.findChildViewById(rootView, id);
      if (citySelectedTxt == null) {
        break missingId;
      }

      id = R.id.layout_close;
      ConstraintLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is of another type.
      return new Button2OnboardingBinding((ConstraintLayout) rootView, citySearchClose,
          citySelectedTxt, layoutClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
