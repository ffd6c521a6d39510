/*
 * Binds the terms layout, giving typed access to its toolbar, web view, progress bar and
 * no-internet text. inflate creates the tree from the layout resource, optionally adds it to a
 * parent, and passes it to bind. bind fetches each child in a fixed order and either builds the
 * binding or throws naming the first id it did not find. The root serves twice, as rootView and as
 * relativeLayoutTerm.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ActivityTermsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the root view itself, not a separate child, so changes made through it also show
     * through getRoot().
     */
    @NonNull
    public final RelativeLayout relativeLayoutTerm;

    @NonNull
    public final ProgressBar simpleProgressBar;

    @NonNull
    public final TextView textviewNoInternet;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webview;

    private ActivityTermsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout relativeLayoutTerm, @NonNull ProgressBar simpleProgressBar,
            @NonNull TextView textviewNoInternet, @NonNull Toolbar toolbar,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.relativeLayoutTerm = relativeLayoutTerm;
        this.simpleProgressBar = simpleProgressBar;
        this.textviewNoInternet = textviewNoInternet;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root carries no parent-derived layout
        // parameters until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Casting first means a root of the wrong type throws ClassCastException before any
            // child is checked.
            RelativeLayout relativeLayoutTerm = (RelativeLayout) rootView;

            id = R.id.simpleProgressBar;
            ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (simpleProgressBar == null) {
                break missingId;
            }

            // Children are checked as progress bar, no-internet text, toolbar, then web view; with
            // the text and web view both absent, the message names textview_no_internet.
            id = R.id.textview_no_internet;
            TextView textviewNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (textviewNoInternet == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Every reference passed here has been null-checked, which is what lets the @NonNull
            // fields hold.
            return new ActivityTermsBinding((RelativeLayout) rootView, relativeLayoutTerm,
                    simpleProgressBar, textviewNoInternet, toolbar, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
