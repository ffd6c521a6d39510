/*
 * Binds the congratulations layout, a RelativeLayout with a finish button, a count label, an
 * image, a close button, two linear containers and three text views. inflate creates the tree and
 * hands its root to bind. bind looks up all nine children in a fixed order and stores them as
 * public final fields. The first missing child stops binding with an exception that names it, so a
 * partly built binding is never returned.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

/**
 * Every public field points into the tree under rootView. A new binding is needed whenever the
 * layout is inflated again.
 */
public final class CongrasLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtpfinish;

  @NonNull
  public final TextView countTxt;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l1data;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  /**
   * Private, so bind is the only way in. Argument order must match the order bind passes its nine
   * lookups.
   */
  private CongrasLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSendOtpfinish, @NonNull TextView countTxt,
      @NonNull ImageView img, @NonNull ImageButton imgClose, @NonNull LinearLayout l1,
      @NonNull LinearLayout l1data, @NonNull TextView txt, @NonNull TextView txt2,
      @NonNull TextView txt3) {
    this.rootView = rootView;
    this.btnSendOtpfinish = btnSendOtpfinish;
    this.countTxt = countTxt;
    this.img = img;
    this.imgClose = imgClose;
    this.l1 = l1;
    this.l1data = l1data;
    this.txt = txt;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongrasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. A non-null parent only shapes layout params, and
   * attachToParent true adds the root afterward, which requires that parent.
   */
  @NonNull
  public static CongrasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.congras_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongrasLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Order of checks: btn_send_otpfinish, count_txt, img, img_close, l1, l1data, txt, txt2, txt3.
    // If l1 and txt3 are both absent, the exception names l1, because the block exits at the first
    // failure.
    missingId: {
      id = R.id.btn_send_otpfinish;
      AppCompatButton btnSendOtpfinish = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtpfinish == null) {
        break missingId;
      }

      id = R.id.count_txt;
      TextView countTxt = ViewBindings.findChildViewById(rootView, id);
      if (countTxt == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l1data;
      LinearLayout l1data = ViewBindings.findChildViewById(rootView, id);
      if (l1data == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast. It runs only after all nine lookups
      // succeed.
      return new CongrasLayoutBinding((RelativeLayout) rootView, btnSendOtpfinish, countTxt, img,
          imgClose, l1, l1data, txt, txt2, txt3);
    }
    // id still holds the failed lookup. getResourceName turns it into a name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
