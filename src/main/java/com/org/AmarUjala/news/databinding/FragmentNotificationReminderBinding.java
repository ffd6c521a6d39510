/*
 * Binds the views of the fragment_notification_reminder layout to typed final fields. inflate
 * builds the view tree from that layout and hands its root to bind. bind looks up six children by
 * id and passes them, with the root, to the private constructor. Callers can either inflate a
 * fresh tree or call bind on a tree that is already inflated; either way, getRoot returns the top
 * ConstraintLayout. If any child is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.org.AmarUjala.news.R;

public final class FragmentNotificationReminderBinding implements ViewBinding {
    /**
     * Top element of the layout. bind casts the view it receives to ConstraintLayout, so a layout
     * whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and the five child fields below are set only by the constructor. bind calls the
     * constructor only after every lookup returned a view, so none of them is null on a returned
     * binding.
     */
    @NonNull
    public final MaterialButton btnNotNow;

    @NonNull
    public final MaterialButton btnTurnOn;

    @NonNull
    public final ImageView ivBell;

    @NonNull
    public final RelativeLayout rlHeadline;

    @NonNull
    public final TextView tvNotificationDes;

    @NonNull
    public final TextView tvNotificationText;

    private FragmentNotificationReminderBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnNotNow, @NonNull MaterialButton btnTurnOn,
            @NonNull ImageView ivBell, @NonNull RelativeLayout rlHeadline,
            @NonNull TextView tvNotificationDes, @NonNull TextView tvNotificationText) {
        this.rootView = rootView;
        this.btnNotNow = btnNotNow;
        this.btnTurnOn = btnTurnOn;
        this.ivBell = ivBell;
        this.rlHeadline = rlHeadline;
        this.tvNotificationDes = tvNotificationDes;
        this.tvNotificationText = tvNotificationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a tree with no container: with a null parent, the inflater turns none of
        // the root's layout_ attributes into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params and the root is added explicitly below. Passing attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_notification_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationReminderBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view that is reported.
        int id;
        // The labelled block gives every failed lookup a single break to the shared error path
        // after it. A run where every view is found returns from inside the block and never
        // reaches that path.
        missingId: {
            id = R.id.btn_not_now;
            MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNotNow == null) {
                break missingId;
            }

            id = R.id.btn_turn_on;
            MaterialButton btnTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnOn == null) {
                break missingId;
            }

            id = R.id.iv_bell;
            ImageView ivBell = ViewBindings.findChildViewById(rootView, id);
            if (ivBell == null) {
                break missingId;
            }

            id = R.id.rl_headline;
            RelativeLayout rlHeadline = ViewBindings.findChildViewById(rootView, id);
            if (rlHeadline == null) {
                break missingId;
            }

            id = R.id.tv_notification_des;
            TextView tvNotificationDes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationDes == null) {
                break missingId;
            }

            id = R.id.tv_notification_text;
            TextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new FragmentNotificationReminderBinding((ConstraintLayout) rootView, btnNotNow,
                    btnTurnOn, ivBell, rlHeadline, tvNotificationDes, tvNotificationText);
        }
        // Turns the numeric id into its resource name so the message identifies the view. For
        // example, if btn_not_now is found but btn_turn_on is not, id still holds R.id.btn_turn_on
        // and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
