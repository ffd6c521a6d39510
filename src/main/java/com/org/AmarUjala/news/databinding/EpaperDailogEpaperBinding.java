/*
 * Wraps the epaper_dailog_epaper layout, a RelativeLayout root holding an EditText and a
 * RecyclerView. inflate hands the root to bind, which looks up edit_text then r1_recylar and
 * throws a NullPointerException naming the first absent id; otherwise it returns a binding holding
 * both.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperDailogEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * Typed as RecyclerView, so the view under r1_recylar must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView r1Recylar;

  private EpaperDailogEpaperBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull RecyclerView r1Recylar) {
    this.rootView = rootView;
    this.editText = editText;
    this.r1Recylar = r1Recylar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperDailogEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperDailogEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the RelativeLayout root, not the parent, reaches bind; attaching
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.epaper_dailog_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperDailogEpaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.r1_recylar;
      RecyclerView r1Recylar = ViewBindings.findChildViewById(rootView, id);
      if (r1Recylar == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so an absent child is reported before
      // a wrong root class.
      return new EpaperDailogEpaperBinding((RelativeLayout) rootView, editText, r1Recylar);
    }
    // id holds edit_text if that lookup broke out, otherwise r1_recylar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
