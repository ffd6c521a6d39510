/*
 * Binds the layout for one selected-city entry, a ConstraintLayout holding a text label and an
 * image button. inflate creates the layout and defers to bind, which finds both children in order.
 * If either child is missing, bind throws an exception naming the first one it could not find.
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

public final class CitySelectedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView citySelectedTxt;

  @NonNull
  public final ImageButton ibCitySelect;

  private CitySelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView citySelectedTxt, @NonNull ImageButton ibCitySelect) {
    this.rootView = rootView;
    this.citySelectedTxt = citySelectedTxt;
    this.ibCitySelect = ibCitySelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitySelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added by hand after a detached
   * inflate, so bind always receives the row's own root.
   */
  @NonNull
  public static CitySelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySelectedItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The text view is checked first, so if both children are missing, the exception names
    // city_selected_txt.
    missingId: {
      id = R.id.city_selected_txt;
      TextView citySelectedTxt = ViewBindings.findChildViewById(rootView, id);
      if (citySelectedTxt == null) {
        break missingId;
      }

      id = R.id.ib_city_select;
      ImageButton ibCitySelect = ViewBindings.findChildViewById(rootView, id);
      if (ibCitySelect == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException, though only
      // after both child lookups have succeeded.
      return new CitySelectedItemBinding((ConstraintLayout) rootView, citySelectedTxt,
          ibCitySelect);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
