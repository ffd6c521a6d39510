/*
 * Gives typed access to the views of the activity_bottom_footer layout: a RelativeLayout root and
 * eight ImageViews. Both inflate methods build the view tree and pass its root to bind. bind looks
 * up each child by id, in a fixed order, and hands the results to the private constructor, so a
 * binding can only come from inflate or bind. If any child is missing, bind throws at once and
 * names the resource of the first id it could not find.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

/**
 * All fields are final and set once, so a binding always points at the same views as the tree it
 * was built from.
 */
public final class ActivityBottomFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root to it instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout auBottomFooter;

  @NonNull
  public final ImageView bookmarkImg;

  @NonNull
  public final ImageView fontChangeImage;

  @NonNull
  public final ImageView icAudioPause;

  @NonNull
  public final ImageView icAudioPlay;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView icWhatsapp;

  @NonNull
  public final ImageView swapImg;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private ActivityBottomFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout auBottomFooter, @NonNull ImageView bookmarkImg,
      @NonNull ImageView fontChangeImage, @NonNull ImageView icAudioPause,
      @NonNull ImageView icAudioPlay, @NonNull ImageView icBack, @NonNull ImageView icShare,
      @NonNull ImageView icWhatsapp, @NonNull ImageView swapImg) {
    this.rootView = rootView;
    this.auBottomFooter = auBottomFooter;
    this.bookmarkImg = bookmarkImg;
    this.fontChangeImage = fontChangeImage;
    this.icAudioPause = icAudioPause;
    this.icAudioPlay = icAudioPlay;
    this.icBack = icBack;
    this.icShare = icShare;
    this.icWhatsapp = icWhatsapp;
    this.swapImg = swapImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true returns the parent rather than
    // the layout's own root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_bottom_footer, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, and
    // success returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      // Throws ClassCastException if the root view is not a RelativeLayout.
      RelativeLayout auBottomFooter = (RelativeLayout) rootView;

      id = R.id.bookmark_img;
      ImageView bookmarkImg = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImg == null) {
        break missingId;
      }

      id = R.id.font_change_image;
      ImageView fontChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (fontChangeImage == null) {
        break missingId;
      }

      id = R.id.ic_audio_pause;
      ImageView icAudioPause = ViewBindings.findChildViewById(rootView, id);
      if (icAudioPause == null) {
        break missingId;
      }

      id = R.id.ic_audio_play;
      ImageView icAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (icAudioPlay == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.ic_whatsapp;
      ImageView icWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (icWhatsapp == null) {
        break missingId;
      }

      id = R.id.swap_img;
      ImageView swapImg = ViewBindings.findChildViewById(rootView, id);
      if (swapImg == null) {
        break missingId;
      }

      return new ActivityBottomFooterBinding((RelativeLayout) rootView, auBottomFooter,
          bookmarkImg, fontChangeImage, icAudioPause, icAudioPlay, icBack, icShare, icWhatsapp,
          swapImg);
    }
    // For example, if every lookup up to ic_back succeeds but ic_share is missing, id is
    // R.id.ic_share and the message ends in the "<package>:id/ic_share" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
