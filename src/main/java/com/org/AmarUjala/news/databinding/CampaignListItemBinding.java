/*
 * Inflates or binds the campaign_list_item layout and holds typed references to its ImageView, its
 * TextView and its LinearLayout root. inflate passes the new tree to bind. bind looks up the image
 * id and then the text id, and builds the holder only if both are found; otherwise it throws with
 * the missing id's resource name.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class CampaignListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same object as the private root returned by getRoot, exposed as a public field.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textView;

  private CampaignListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs after inflating with attach false, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.campaign_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing and needs no null check. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      // Reached only when imageView was found. If both views are absent, the message names
      // imageView, because the block breaks at the first miss.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CampaignListItemBinding((LinearLayout) rootView, imageView, layout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
