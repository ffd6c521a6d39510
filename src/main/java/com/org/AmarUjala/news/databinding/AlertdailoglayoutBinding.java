/*
 * Binds the alert dialog layout, a ScrollView root with five required children: a linear layout, a
 * close icon, a continue button and two text views. inflate builds the tree from the layout
 * resource and forwards it to bind, which requires each child to be present and casts the root to
 * ScrollView only when constructing the result. No field aliases the root, so getRoot is the only
 * way to reach the ScrollView.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class AlertdailoglayoutBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout alertLinearlayout;

    @NonNull
    public final ImageView close;

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final TextView linkclick;

    @NonNull
    public final TextView textTerm;

    private AlertdailoglayoutBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout alertLinearlayout, @NonNull ImageView close,
            @NonNull AppCompatButton continueButton, @NonNull TextView linkclick,
            @NonNull TextView textTerm) {
        this.rootView = rootView;
        this.alertLinearlayout = alertLinearlayout;
        this.close = close;
        this.continueButton = continueButton;
        this.linkclick = linkclick;
        this.textTerm = textTerm;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertdailoglayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertdailoglayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the manual addView below keeps attaching optional and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.alertdailoglayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertdailoglayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run in the order alert_linearlayout, close, continue_button, linkclick,
            // text_term, so with close and text_term both missing only close is reported.
            id = R.id.alert_linearlayout;
            LinearLayout alertLinearlayout = ViewBindings.findChildViewById(rootView, id);
            if (alertLinearlayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.continue_button;
            // The assignment casts whatever view carries continue_button to AppCompatButton, so a
            // view of another type with that id throws ClassCastException here instead of the
            // missing-view error.
            AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.linkclick;
            TextView linkclick = ViewBindings.findChildViewById(rootView, id);
            if (linkclick == null) {
                break missingId;
            }

            id = R.id.text_term;
            TextView textTerm = ViewBindings.findChildViewById(rootView, id);
            if (textTerm == null) {
                break missingId;
            }

            // The ScrollView cast happens only after all five children were found, so a root of
            // another type surfaces as ClassCastException only when the layout is otherwise
            // complete.
            return new AlertdailoglayoutBinding((ScrollView) rootView, alertLinearlayout, close,
                    continueButton, linkclick, textTerm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
