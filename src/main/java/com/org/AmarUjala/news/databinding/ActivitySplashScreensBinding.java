/*
 * Binds the splash screen layout to typed fields for its image and text view. inflate builds the
 * tree from the layout resource and passes it to bind, which looks up both children, throws if
 * either is absent and otherwise casts the root and calls the private constructor.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivitySplashScreensBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView SplashScreenImage;

    @NonNull
    public final TextView SplashScreenImageT;

    private ActivitySplashScreensBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView SplashScreenImage, @NonNull TextView SplashScreenImageT) {
        this.rootView = rootView;
        this.SplashScreenImage = SplashScreenImage;
        this.SplashScreenImageT = SplashScreenImageT;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreensBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreensBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so attaching happens only through addView below and
        // only when asked; a null parent with attachToParent true throws NullPointerException
        // there.
        View root = inflater.inflate(R.layout.activity_splash_screens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreensBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The image is looked up first, so when both views are missing the reported id is
            // SplashScreenImage.
            id = R.id.SplashScreenImage;
            ImageView SplashScreenImage = ViewBindings.findChildViewById(rootView, id);
            if (SplashScreenImage == null) {
                break missingId;
            }

            id = R.id.SplashScreenImageT;
            TextView SplashScreenImageT = ViewBindings.findChildViewById(rootView, id);
            if (SplashScreenImageT == null) {
                break missingId;
            }

            // The root cast happens only here, after both children were found, so a root of
            // another type reaches ClassCastException only when the layout is otherwise complete.
            return new ActivitySplashScreensBinding((ConstraintLayout) rootView, SplashScreenImage, SplashScreenImageT);
        }
        // getResourceName turns the numeric id into its package:type/entry name, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
