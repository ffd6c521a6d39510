/*
 * Gives typed access to the children of the news_brief_items layout, whose root is a
 * RelativeLayout. The inflate methods inflate that layout and hand the root to bind, which looks
 * up each child by id in a fixed order and throws on the first one missing. Of the fifteen public
 * fields, rlNewsBrief is the root itself rather than a looked-up child. shareTempId is a nested
 * ShareLinkCustomTempleteBinding built from the view with that id, so its children are reached
 * through that object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class NewsBriefItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton arrowback;

  @NonNull
  public final ImageView bookmarkImg;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivShareImg;

  @NonNull
  public final ConstraintLayout listImage;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout rlCard;

  /**
   * Holds the same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlNewsBrief;

  /**
   * Only the nested binding is stored; the raw view found under shareTempId is not kept in a field
   * of this class.
   */
  @NonNull
  public final ShareLinkCustomTempleteBinding shareTempId;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewDecs;

  /**
   * Typed as plain View, so the lookup accepts a view of any class with id view1.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final TextView vistarId;

  private NewsBriefItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton arrowback, @NonNull ImageView bookmarkImg,
      @NonNull ImageView imageview, @NonNull ImageView ivShareImg,
      @NonNull ConstraintLayout listImage, @NonNull RelativeLayout relative,
      @NonNull RelativeLayout rlCard, @NonNull RelativeLayout rlNewsBrief,
      @NonNull ShareLinkCustomTempleteBinding shareTempId, @NonNull LinearLayout tagsLayout,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView textViewDecs,
      @NonNull View view1, @NonNull TextView vistarId) {
    this.rootView = rootView;
    this.arrowback = arrowback;
    this.bookmarkImg = bookmarkImg;
    this.imageview = imageview;
    this.ivShareImg = ivShareImg;
    this.listImage = listImage;
    this.relative = relative;
    this.rlCard = rlCard;
    this.rlNewsBrief = rlNewsBrief;
    this.shareTempId = shareTempId;
    this.tagsLayout = tagsLayout;
    this.textView = textView;
    this.textView3 = textView3;
    this.textViewDecs = textViewDecs;
    this.view1 = view1;
    this.vistarId = vistarId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBriefItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBriefItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. Attaching is done
    // by the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.news_brief_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBriefItemsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still holding that view's id. For example, if arrowback
    // is found but bookmark_img is not, the exception names bookmark_img and none of the later
    // views are looked up.
    missingId: {
      id = R.id.arrowback;
      AppCompatButton arrowback = ViewBindings.findChildViewById(rootView, id);
      if (arrowback == null) {
        break missingId;
      }

      id = R.id.bookmark_img;
      ImageView bookmarkImg = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImg == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ivShare_img;
      ImageView ivShareImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = R.id.listImage;
      ConstraintLayout listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.rlCard;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here, before shareTempId and the later views are searched.
      RelativeLayout rlNewsBrief = (RelativeLayout) rootView;

      id = R.id.shareTempId;
      // Looked up as a plain View because it is handed to the nested binding's bind rather than
      // stored directly.
      View shareTempId = ViewBindings.findChildViewById(rootView, id);
      if (shareTempId == null) {
        break missingId;
      }
      // Runs only after the shareTempId view was found; any exception from the nested bind is not
      // caught here and reaches the caller of this bind.
      ShareLinkCustomTempleteBinding binding_shareTempId = ShareLinkCustomTempleteBinding.bind(shareTempId);

      id = R.id.tags_layout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView_decs;
      TextView textViewDecs = ViewBindings.findChildViewById(rootView, id);
      if (textViewDecs == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.vistar_id;
      TextView vistarId = ViewBindings.findChildViewById(rootView, id);
      if (vistarId == null) {
        break missingId;
      }

      return new NewsBriefItemsBinding((RelativeLayout) rootView, arrowback, bookmarkImg, imageview,
          ivShareImg, listImage, relative, rlCard, rlNewsBrief, binding_shareTempId, tagsLayout,
          textView, textView3, textViewDecs, view1, vistarId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
