/*
 * Binds the city onboarding screen's layout to typed view fields so callers reach its thirteen
 * named views without repeated lookups. Either inflate overload creates the layout and passes the
 * root to bind, and bind can also be called on a view that already exists. bind looks up each
 * required child in a fixed order, and the first one it cannot find aborts the whole binding with
 * an exception that names it. The finished binding holds only references to views in the tree,
 * with nothing else shared between calls.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.org.AmarUjala.news.R;

public final class CityOnboardingFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot(). It refers to the same object as scrollView, because bind passes the root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppCompatButton cityContinue;

  @NonNull
  public final RecyclerView cityListLayout;

  @NonNull
  public final ConstraintLayout clCityLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressBar pbCity;

  /**
   * Not searched for in bind but taken from the root itself, so reading this field is the same as
   * calling getRoot().
   */
  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final LinearLayout selectedCityLayout;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView textViewNoAdd;

  @NonNull
  public final TextView tvCitySubtitle;

  @NonNull
  public final TextView tvCityTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CityOnboardingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextView,
      @NonNull ImageButton backButton, @NonNull AppCompatButton cityContinue,
      @NonNull RecyclerView cityListLayout, @NonNull ConstraintLayout clCityLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar pbCity,
      @NonNull RelativeLayout scrollView, @NonNull LinearLayout selectedCityLayout,
      @NonNull MaterialButton skipButton, @NonNull TextView textViewNoAdd,
      @NonNull TextView tvCitySubtitle, @NonNull TextView tvCityTitle) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.backButton = backButton;
    this.cityContinue = cityContinue;
    this.cityListLayout = cityListLayout;
    this.clCityLayout = clCityLayout;
    this.constraintLayout = constraintLayout;
    this.pbCity = pbCity;
    this.scrollView = scrollView;
    this.selectedCityLayout = selectedCityLayout;
    this.skipButton = skipButton;
    this.textViewNoAdd = textViewNoAdd;
    this.tvCitySubtitle = tvCitySubtitle;
    this.tvCityTitle = tvCityTitle;
  }

  /**
   * Returns the RelativeLayout the whole hierarchy hangs from, which is the view a fragment or
   * activity must display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static CityOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when a parent is given. The parent is still used to
    // build the root's layout params, and attaching is done by hand below so the root is a
    // standalone View here.
    View root = inflater.inflate(R.layout.city_onboarding_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast if the layout lacks any expected child. rootView must be a RelativeLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static CityOnboardingFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup leaves the block early with id still set to the view that was missing.
    // For example, if back_button is absent, id holds R.id.back_button, and the checks after it
    // never run.
    missingId: {
      id = R.id.autoCompleteTextView;
      AppCompatAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.city_continue;
      AppCompatButton cityContinue = ViewBindings.findChildViewById(rootView, id);
      if (cityContinue == null) {
        break missingId;
      }

      id = R.id.city_list_Layout;
      RecyclerView cityListLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityListLayout == null) {
        break missingId;
      }

      id = R.id.cl_city_layout;
      ConstraintLayout clCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCityLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.pb_city;
      ProgressBar pbCity = ViewBindings.findChildViewById(rootView, id);
      if (pbCity == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a child lookup, so this step has no null check and
      // cannot take the missing-view exit.
      RelativeLayout scrollView = (RelativeLayout) rootView;

      id = R.id.selected_city_layout;
      LinearLayout selectedCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCityLayout == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.textView_noAdd;
      TextView textViewNoAdd = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoAdd == null) {
        break missingId;
      }

      id = R.id.tv_city_subtitle;
      TextView tvCitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCitySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_city_title;
      TextView tvCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets the
      // constructor's @NonNull parameters hold.
      return new CityOnboardingFragmentBinding((RelativeLayout) rootView, autoCompleteTextView,
          backButton, cityContinue, cityListLayout, clCityLayout, constraintLayout, pbCity,
          scrollView, selectedCityLayout, skipButton, textViewNoAdd, tvCitySubtitle, tvCityTitle);
    }
    // Converts the numeric id that failed into its resource name so the message names the view,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
