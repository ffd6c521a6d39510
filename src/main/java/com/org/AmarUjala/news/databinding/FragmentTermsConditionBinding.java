/*
 * Binds the fragment_terms_condition layout to typed fields: an ImageButton, a ProgressBar, a
 * TextView, a nested ConstraintLayout with a TextView, and a WebView. Both inflate overloads
 * create the tree and hand its root to bind. bind finds each child by id in a fixed order and
 * throws on the first one that is absent; otherwise it passes all of them to the private
 * constructor. getRoot returns the top ConstraintLayout.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentTermsConditionBinding implements ViewBinding {
    /**
     * Top element of the layout. bind casts to ConstraintLayout, so a layout with another top
     * element type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All six public fields are assigned only by the constructor. bind calls the constructor only
     * once every lookup found its view, so none of them is null on a returned binding.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ProgressBar simpleProgressBar;

    @NonNull
    public final TextView textviewNoInternet;

    /**
     * Found by id under the root, so it is a different object from rootView even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final WebView webview;

    private FragmentTermsConditionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnBack, @NonNull ProgressBar simpleProgressBar,
            @NonNull TextView textviewNoInternet, @NonNull ConstraintLayout toolbar,
            @NonNull TextView toolbarTitle, @NonNull WebView webview) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.simpleProgressBar = simpleProgressBar;
        this.textviewNoInternet = textviewNoInternet;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params and the root is added
        // explicitly below. attachToParent true requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.fragment_terms_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTermsConditionBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view that is reported.
        int id;
        // Every failed lookup breaks out with id still set to the child it searched for. The error
        // path after the block therefore names the first absent view, while a complete run returns
        // from inside the block.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.simpleProgressBar;
            ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (simpleProgressBar == null) {
                break missingId;
            }

            id = R.id.textview_no_internet;
            TextView textviewNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (textviewNoInternet == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new FragmentTermsConditionBinding((ConstraintLayout) rootView, btnBack,
                    simpleProgressBar, textviewNoInternet, toolbar, toolbarTitle, webview);
        }
        // Maps the numeric id to its resource name for the message. For example, a layout that
        // lacks only webview passes five lookups and reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
