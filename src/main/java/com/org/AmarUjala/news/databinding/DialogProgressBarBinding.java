/*
 * Binds the dialog_progress_bar layout, a ConstraintLayout root with one ProgressBar. inflate
 * builds the tree and calls bind, which looks up the bar by id and either wraps both views or
 * throws. There is no other state.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarCommon;

  private DialogProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarCommon) {
    this.rootView = rootView;
    this.progressBarCommon = progressBarCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBarBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so that, after a break out of the labeled block, the error
    // message can name the id that was missing.
    int id;
    missingId: {
      id = R.id.progressBarCommon;
      ProgressBar progressBarCommon = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCommon == null) {
        break missingId;
      }

      // A successful lookup returns here, so the code after the block runs only when the progress
      // bar is absent. bind never returns null.
      return new DialogProgressBarBinding((ConstraintLayout) rootView, progressBarCommon);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/progressBarCommon for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
