/*
 * Binds the activity_news_brief layout to typed fields for its RelativeLayout root and four child
 * views, two of which are separate RecyclerViews. The inflate methods inflate the layout and hand
 * its root to bind. bind looks up each child by id in declaration order and builds the binding
 * only if all are present; otherwise it throws, naming the first absent id.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityNewsBriefBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewNewBrief;

  /**
   * A list separate from recyclerViewNewBrief; both are required, so the layout must declare both
   * ids.
   */
  @NonNull
  public final RecyclerView recyclerViewNewBriefCatagaries;

  private ActivityNewsBriefBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l2,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewNewBrief,
      @NonNull RecyclerView recyclerViewNewBriefCatagaries) {
    this.rootView = rootView;
    this.l2 = l2;
    this.progressBar = progressBar;
    this.recyclerViewNewBrief = recyclerViewNewBrief;
    this.recyclerViewNewBriefCatagaries = recyclerViewNewBriefCatagaries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, reaches bind; attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_news_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBriefBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id. For
    // example, if progress_Bar is absent, l2 is found, the second check breaks, and the message
    // names progress_Bar.
    missingId: {
      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.progress_Bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView_newBrief;
      RecyclerView recyclerViewNewBrief = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewBrief == null) {
        break missingId;
      }

      id = R.id.recyclerView_newBrief_catagaries;
      RecyclerView recyclerViewNewBriefCatagaries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewBriefCatagaries == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all the lookups, so a root of another
      // class fails last.
      return new ActivityNewsBriefBinding((RelativeLayout) rootView, l2, progressBar,
          recyclerViewNewBrief, recyclerViewNewBriefCatagaries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
