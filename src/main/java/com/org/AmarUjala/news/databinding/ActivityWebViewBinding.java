/*
 * Binds the web view screen layout to typed fields for a close button, two frames, a story panel
 * and a shadow view; the root frame also serves as the container body. inflate turns the layout
 * resource into a view tree and passes it to bind. bind checks the children one by one and either
 * constructs the binding or throws naming the first missing id.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    /**
     * Holds the same FrameLayout as rootView; bind assigns it from the root rather than from a
     * lookup.
     */
    @NonNull
    public final FrameLayout containerBody;

    @NonNull
    public final FrameLayout fullScreenMode;

    @NonNull
    public final RelativeLayout rlStory;

    @NonNull
    public final View viewShadow;

    @NonNull
    public final FrameLayout webviewFrame;

    private ActivityWebViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull FrameLayout containerBody, @NonNull FrameLayout fullScreenMode,
            @NonNull RelativeLayout rlStory, @NonNull View viewShadow,
            @NonNull FrameLayout webviewFrame) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.containerBody = containerBody;
        this.fullScreenMode = fullScreenMode;
        this.rlStory = rlStory;
        this.viewShadow = viewShadow;
        this.webviewFrame = webviewFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is created unattached and is added only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // close_button is checked before the root is cast, so a non-FrameLayout root that
            // lacks close_button throws the missing-view error, while one that has it throws
            // ClassCastException at the next step.
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            FrameLayout containerBody = (FrameLayout) rootView;

            id = R.id.full_screen_mode;
            FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenMode == null) {
                break missingId;
            }

            id = R.id.rl_story;
            RelativeLayout rlStory = ViewBindings.findChildViewById(rootView, id);
            if (rlStory == null) {
                break missingId;
            }

            id = R.id.view_shadow;
            // Declared as a plain View, so whatever widget carries view_shadow is accepted; the
            // other lookups cast the result on assignment and fail on a type mismatch.
            View viewShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewShadow == null) {
                break missingId;
            }

            id = R.id.webview_frame;
            FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
            if (webviewFrame == null) {
                break missingId;
            }

            return new ActivityWebViewBinding((FrameLayout) rootView, closeButton, containerBody,
                    fullScreenMode, rlStory, viewShadow, webviewFrame);
        }
        // id still holds the lookup that failed, for example webview_frame when every other child
        // is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
