/*
 * Inflates or binds the city_not_selected_item layout and holds typed references to its
 * ConstraintLayout root, a TextView and an ImageButton. inflate routes the new tree to bind. bind
 * looks up city_name and then ib_city_select, reusing the root as cityNameLayout. It returns the
 * holder only when both lookups succeed; otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class CityNotSelectedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityName;

  /**
   * Refers to the same view as the private root behind getRoot.
   */
  @NonNull
  public final ConstraintLayout cityNameLayout;

  @NonNull
  public final ImageButton ibCitySelect;

  private CityNotSelectedItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityName,
      @NonNull ConstraintLayout cityNameLayout, @NonNull ImageButton ibCitySelect) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.cityNameLayout = cityNameLayout;
    this.ibCitySelect = ibCitySelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityNotSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityNotSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.city_not_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityNotSelectedItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If city_name is missing, the block breaks at once, so ib_city_select is never looked up
      // and the message names city_name.
      id = R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // Uses the root directly, so this step has no missing-id case; a root of another type throws
      // ClassCastException.
      ConstraintLayout cityNameLayout = (ConstraintLayout) rootView;

      id = R.id.ib_city_select;
      ImageButton ibCitySelect = ViewBindings.findChildViewById(rootView, id);
      if (ibCitySelect == null) {
        break missingId;
      }

      return new CityNotSelectedItemBinding((ConstraintLayout) rootView, cityName, cityNameLayout,
          ibCitySelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
