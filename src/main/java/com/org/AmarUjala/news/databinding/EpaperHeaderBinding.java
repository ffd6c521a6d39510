/*
 * Holds the views of epaper_header, whose root is a Toolbar. It exposes two image buttons, two
 * AUSpinner fields, back, calendar, share, city and supplement containers, and city, date and
 * supplement text views. inflate builds the tree and passes it to bind. bind resolves twelve
 * children by id in a fixed order and takes the toolbar field from the root itself. Callers get
 * either a complete binding or a NullPointerException naming the first id that was not found.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.Epaper.AUSpinner;
import com.org.AmarUjala.news.R;

public final class EpaperHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as the public toolbar field.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton buttonOffline;

  @NonNull
  public final ImageButton cropImageView1;

  @NonNull
  public final AUSpinner epapercity;

  @NonNull
  public final AUSpinner epapersupplement;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final LinearLayout rlCity;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final LinearLayout rlSupplement;

  /**
   * Not a child lookup: bind assigns the root cast to Toolbar here, so toolbar == getRoot().
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSupplement;

  /**
   * Only bind calls this, after every looked-up argument has been checked for null.
   */
  private EpaperHeaderBinding(@NonNull Toolbar rootView, @NonNull ImageButton buttonOffline,
      @NonNull ImageButton cropImageView1, @NonNull AUSpinner epapercity,
      @NonNull AUSpinner epapersupplement, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlCalendar, @NonNull LinearLayout rlCity,
      @NonNull RelativeLayout rlShare, @NonNull LinearLayout rlSupplement, @NonNull Toolbar toolbar,
      @NonNull TextView tvCity, @NonNull TextView tvDate, @NonNull TextView tvSupplement) {
    this.rootView = rootView;
    this.buttonOffline = buttonOffline;
    this.cropImageView1 = cropImageView1;
    this.epapercity = epapercity;
    this.epapersupplement = epapersupplement;
    this.rlBack = rlBack;
    this.rlCalendar = rlCalendar;
    this.rlCity = rlCity;
    this.rlShare = rlShare;
    this.rlSupplement = rlSupplement;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvSupplement = tvSupplement;
  }

  /**
   * Narrows the ViewBinding return type to Toolbar, so callers can use Toolbar methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root that the caller must add to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the header root rather than the
    // parent. Attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.epaper_header, parent, false);
    // A null parent here would fail on addView, so attachToParent true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break leaves the block and falls through to the throw after it. The only normal exit is
    // the return at its end.
    missingId: {
      id = R.id.button_offline;
      ImageButton buttonOffline = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffline == null) {
        break missingId;
      }

      id = R.id.cropImageView1;
      ImageButton cropImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView1 == null) {
        break missingId;
      }

      id = R.id.epapercity;
      AUSpinner epapercity = ViewBindings.findChildViewById(rootView, id);
      if (epapercity == null) {
        break missingId;
      }

      id = R.id.epapersupplement;
      AUSpinner epapersupplement = ViewBindings.findChildViewById(rootView, id);
      if (epapersupplement == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rlCalendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rlCity;
      LinearLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlSupplement;
      LinearLayout rlSupplement = ViewBindings.findChildViewById(rootView, id);
      if (rlSupplement == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, which looks only at descendants, so it is
      // cast directly. A root that is not a Toolbar throws ClassCastException here rather than the
      // missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSupplement;
      TextView tvSupplement = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplement == null) {
        break missingId;
      }

      return new EpaperHeaderBinding((Toolbar) rootView, buttonOffline, cropImageView1, epapercity,
          epapersupplement, rlBack, rlCalendar, rlCity, rlShare, rlSupplement, toolbar, tvCity,
          tvDate, tvSupplement);
    }
    // id is the first lookup that returned null in declaration order. If epapercity and tvDate are
    // both absent, only epapercity is reported, because the block stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
