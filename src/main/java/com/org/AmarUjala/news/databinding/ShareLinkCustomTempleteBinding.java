/*
 * Binds share_link_custom_templete, a FrameLayout-rooted layout with four image views and two text
 * views. bind differs from the other bindings in one respect. clShareLinkTemplete is never looked
 * up: it is the root itself, cast to FrameLayout. The other six ids are then resolved in a fixed
 * order, and the first missing one ends the block and is reported by name in a
 * NullPointerException. getRoot, rootView and clShareLinkTemplete therefore all refer to one view
 * object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ShareLinkCustomTempleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same instance as rootView, because bind assigns it from the root rather than from
   * an id lookup; changing one reference changes what the other sees.
   */
  @NonNull
  public final FrameLayout clShareLinkTemplete;

  /**
   * Each of the four image fields must be an ImageView or a subclass under its id, since bind
   * assigns the lookup result to an ImageView variable.
   */
  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView232;

  @NonNull
  public final ImageView imageView253;

  @NonNull
  public final ImageView imageviewShareLink;

  @NonNull
  public final TextView tvTittleShareLink;

  @NonNull
  public final TextView tvdescriptionsharelink;

  private ShareLinkCustomTempleteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clShareLinkTemplete, @NonNull ImageView imageView23,
      @NonNull ImageView imageView232, @NonNull ImageView imageView253,
      @NonNull ImageView imageviewShareLink, @NonNull TextView tvTittleShareLink,
      @NonNull TextView tvdescriptionsharelink) {
    this.rootView = rootView;
    this.clShareLinkTemplete = clShareLinkTemplete;
    this.imageView23 = imageView23;
    this.imageView232 = imageView232;
    this.imageView253 = imageView253;
    this.imageviewShareLink = imageviewShareLink;
    this.tvTittleShareLink = tvTittleShareLink;
    this.tvdescriptionsharelink = tvdescriptionsharelink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkCustomTempleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the inflated root is returned detached, with layout
    // params not tied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkCustomTempleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so bind gets the layout root; with attachToParent true the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.share_link_custom_templete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkCustomTempleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when children are also missing.
      final FrameLayout clShareLinkTemplete = (FrameLayout) rootView;

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      // If imageView232 is absent, id holds R.id.imageView232 at the break, so imageView253 and
      // the later views are never searched and only imageView232 appears in the message.
      id = R.id.imageView232;
      ImageView imageView232 = ViewBindings.findChildViewById(rootView, id);
      if (imageView232 == null) {
        break missingId;
      }

      id = R.id.imageView253;
      ImageView imageView253 = ViewBindings.findChildViewById(rootView, id);
      if (imageView253 == null) {
        break missingId;
      }

      id = R.id.imageviewShareLink;
      ImageView imageviewShareLink = ViewBindings.findChildViewById(rootView, id);
      if (imageviewShareLink == null) {
        break missingId;
      }

      id = R.id.tvTittleShareLink;
      TextView tvTittleShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTittleShareLink == null) {
        break missingId;
      }

      id = R.id.tvdescriptionsharelink;
      TextView tvdescriptionsharelink = ViewBindings.findChildViewById(rootView, id);
      if (tvdescriptionsharelink == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it yields the same object already held
      // in clShareLinkTemplete.
      return new ShareLinkCustomTempleteBinding((FrameLayout) rootView, clShareLinkTemplete,
          imageView23, imageView232, imageView253, imageviewShareLink, tvTittleShareLink,
          tvdescriptionsharelink);
    }
    // getResourceName turns the int id still held in id into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
