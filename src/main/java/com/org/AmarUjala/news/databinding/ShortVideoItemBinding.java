/*
 * Binds the short_video_item layout, a LinearLayout root holding 21 required child views. These
 * include an ExoPlayer StyledPlayerView, a FrameLayout, a ProgressBar, several nested
 * LinearLayouts, image views and text views. Both inflate overloads inflate the layout and pass
 * its root to bind. bind resolves the 21 ids one after another in declaration order. At the first
 * id with no matching view it leaves the labeled block, and the NullPointerException names that
 * id. Only after all 21 are found is the root cast to LinearLayout and passed, with every child,
 * to the private constructor in that same order.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.org.AmarUjala.news.R;

public final class ShortVideoItemBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind received; getRoot hands back this exact instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * bottomLayoutLeft, bottomLayoutRight, profleClickLay and topLayout are all LinearLayouts nested
   * under the root, each found by its own id.
   */
  @NonNull
  public final LinearLayout bottomLayoutLeft;

  @NonNull
  public final LinearLayout bottomLayoutRight;

  @NonNull
  public final TextView communutyText;

  @NonNull
  public final TextView creditText;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final TextView followClick;

  @NonNull
  public final ImageView followed;

  @NonNull
  public final TextView forUText;

  /**
   * Despite the name, this field is a TextView, so the view under R.id.image in the layout must be
   * a TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView image;

  /**
   * Typed as ExoPlayer's StyledPlayerView, so the view under item_video_exoplayer must be that
   * class or a subclass.
   */
  @NonNull
  public final StyledPlayerView itemVideoExoplayer;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeText;

  /**
   * A FrameLayout child found by id, separate from the LinearLayout root.
   */
  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout profleClickLay;

  /**
   * A required ProgressBar; a layout without progressBar makes bind throw before the object
   * exists.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView volumeControl;

  /**
   * The 22 parameters are positional and several share a type, so the call in bind must pass them
   * in this exact order or TextViews and ImageViews would be stored in the wrong fields with no
   * compile error.
   */
  private ShortVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView backArrow,
      @NonNull LinearLayout bottomLayoutLeft, @NonNull LinearLayout bottomLayoutRight,
      @NonNull TextView communutyText, @NonNull TextView creditText,
      @NonNull TextView expandableText, @NonNull TextView followClick, @NonNull ImageView followed,
      @NonNull TextView forUText, @NonNull TextView image,
      @NonNull StyledPlayerView itemVideoExoplayer, @NonNull ImageView like,
      @NonNull TextView likeText, @NonNull FrameLayout mediaContainer, @NonNull TextView nameText,
      @NonNull LinearLayout profleClickLay, @NonNull ProgressBar progressBar,
      @NonNull ImageView share, @NonNull ImageView thumbnail, @NonNull LinearLayout topLayout,
      @NonNull ImageView volumeControl) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.bottomLayoutLeft = bottomLayoutLeft;
    this.bottomLayoutRight = bottomLayoutRight;
    this.communutyText = communutyText;
    this.creditText = creditText;
    this.expandableText = expandableText;
    this.followClick = followClick;
    this.followed = followed;
    this.forUText = forUText;
    this.image = image;
    this.itemVideoExoplayer = itemVideoExoplayer;
    this.like = like;
    this.likeText = likeText;
    this.mediaContainer = mediaContainer;
    this.nameText = nameText;
    this.profleClickLay = profleClickLay;
    this.progressBar = progressBar;
    this.share = share;
    this.thumbnail = thumbnail;
    this.topLayout = topLayout;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and its layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; adding by hand below keeps the
    // value given to bind the layout's own LinearLayout root, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.short_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // All 21 lookups share one id variable; each step overwrites it before searching, so at a
      // break it always holds the id of the view that was just missed.
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.bottom_layout_left;
      LinearLayout bottomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutLeft == null) {
        break missingId;
      }

      id = R.id.bottom_layout_right;
      LinearLayout bottomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutRight == null) {
        break missingId;
      }

      id = R.id.communuty_text;
      TextView communutyText = ViewBindings.findChildViewById(rootView, id);
      if (communutyText == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.follow_click;
      TextView followClick = ViewBindings.findChildViewById(rootView, id);
      if (followClick == null) {
        break missingId;
      }

      id = R.id.followed;
      ImageView followed = ViewBindings.findChildViewById(rootView, id);
      if (followed == null) {
        break missingId;
      }

      id = R.id.forU_text;
      TextView forUText = ViewBindings.findChildViewById(rootView, id);
      if (forUText == null) {
        break missingId;
      }

      // The lookup result is assigned to a TextView here, which is where a non-TextView under
      // R.id.image would fail with a cast error rather than the missing-view message.
      id = R.id.image;
      TextView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Example: if item_video_exoplayer is absent, ten lookups have already succeeded, id holds
      // R.id.item_video_exoplayer at the break, and the ten views after it are never searched.
      id = R.id.item_video_exoplayer;
      StyledPlayerView itemVideoExoplayer = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoExoplayer == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profle_click_lay;
      LinearLayout profleClickLay = ViewBindings.findChildViewById(rootView, id);
      if (profleClickLay == null) {
        break missingId;
      }

      // The progressBar id is mixed case while most ids here use underscores; the lookup uses
      // R.id.progressBar exactly as it is written.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.volume_control;
      ImageView volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, so a root of another type fails with
      // ClassCastException after all children were found, not with the missing-view error.
      return new ShortVideoItemBinding((LinearLayout) rootView, backArrow, bottomLayoutLeft,
          bottomLayoutRight, communutyText, creditText, expandableText, followClick, followed,
          forUText, image, itemVideoExoplayer, like, likeText, mediaContainer, nameText,
          profleClickLay, progressBar, share, thumbnail, topLayout, volumeControl);
    }
    // getResourceName converts the id left in id into its package:type/name string so the error
    // shows a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
