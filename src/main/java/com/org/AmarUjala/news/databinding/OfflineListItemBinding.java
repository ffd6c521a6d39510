/*
 * Wraps the offline_list_item layout so callers can reach its thumbnail image and two text views
 * without repeating lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds the three children by id in a fixed order and builds the object only when all three
 * exist. Otherwise it throws, naming the first id it could not find.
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

public final class OfflineListItemBinding implements ViewBinding {
  /**
   * The same view that bind received and cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumnail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTxt;

  private OfflineListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumnail,
      @NonNull TextView tvDate, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.ivThumnail = ivThumnail;
    this.tvDate = tvDate;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and bind gets the
    // layout's own root rather than the parent; passing attachToParent as true needs a non-null
    // parent because addView is then called on it.
    View root = inflater.inflate(R.layout.offline_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_thumnail;
      ImageView ivThumnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumnail == null) {
        break missingId;
      }

      // If tv_Date is absent, id still holds R.id.tv_Date when the block is left, so the message
      // names tv_Date and tv_txt is never looked up.
      id = R.id.tv_Date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      return new OfflineListItemBinding((LinearLayout) rootView, ivThumnail, tvDate, tvTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
