/*
 * Wraps the font-size bottom sheet layout in one object with typed fields: a LinearLayout root
 * holding a RadioGroup, a TextView and three RadioButtons. Both inflate overloads end in bind,
 * which looks up each child by ID in a fixed order. bind either builds the binding or throws,
 * naming the first ID it could not find. The constructor is private, so every instance comes from
 * bind and has all fields set.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FontSizeArticlePageBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radios;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final RadioButton tvDefault;

  @NonNull
  public final RadioButton tvLarge;

  @NonNull
  public final RadioButton tvMedium;

  /**
   * Private, so the only way to get an instance is through bind, and only after all five lookups
   * have succeeded.
   */
  private FontSizeArticlePageBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radios, @NonNull TextView tvArticle, @NonNull RadioButton tvDefault,
      @NonNull RadioButton tvLarge, @NonNull RadioButton tvMedium) {
    this.rootView = rootView;
    this.radios = radios;
    this.tvArticle = tvArticle;
    this.tvDefault = tvDefault;
    this.tvLarge = tvLarge;
    this.tvMedium = tvMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSizeArticlePageBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSizeArticlePageBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and attaching is done by hand below, so the parent only
    // supplies layout params here. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.font_size_article_page_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSizeArticlePageBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the view that was missing.
    missingId: {
      id = R.id.radios;
      RadioGroup radios = ViewBindings.findChildViewById(rootView, id);
      if (radios == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      TextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      RadioButton tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvLarge;
      RadioButton tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tvMedium;
      RadioButton tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      // The cast assumes the given view is a LinearLayout; any other root type gives a
      // ClassCastException.
      return new FontSizeArticlePageBottomsheetBinding((LinearLayout) rootView, radios, tvArticle,
          tvDefault, tvLarge, tvMedium);
    }
    // getResourceName turns the numeric ID into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
