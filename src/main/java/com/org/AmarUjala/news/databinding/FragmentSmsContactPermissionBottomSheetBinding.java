/*
 * Binds the fragment_sms_contact_permission_bottom_sheet layout to typed fields. It looks up the
 * same six ids, with the same view types, as the notification reminder binding, so both layouts
 * must define all of them. inflate creates the tree and defers to bind, which finds each child by
 * id, stops at the first one that is absent, and otherwise passes the root and children to the
 * private constructor.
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

public final class FragmentSmsContactPermissionBottomSheetBinding implements ViewBinding {
    /**
     * Top element of the layout. bind casts to ConstraintLayout, so a different top element type
     * fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and the five below it are set only in the constructor. bind calls the constructor
     * only after every lookup has succeeded, so none of them is null on a returned binding.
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

    private FragmentSmsContactPermissionBottomSheetBinding(@NonNull ConstraintLayout rootView,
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
    public static FragmentSmsContactPermissionBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsContactPermissionBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so parent only supplies layout params and the root is
        // added explicitly below. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_sms_contact_permission_bottom_sheet, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsContactPermissionBottomSheetBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view that is reported.
        int id;
        // Each lookup sets id before searching and leaves the block on a null result. The code
        // after the block therefore always reports the first absent child, and a complete run
        // returns from inside and never reaches it.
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

            // Runs only after all six lookups returned views; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new FragmentSmsContactPermissionBottomSheetBinding((ConstraintLayout) rootView,
                    btnNotNow, btnTurnOn, ivBell, rlHeadline, tvNotificationDes,
                    tvNotificationText);
        }
        // Maps the numeric id to its resource name for the message. For example, if iv_bell is the
        // first absent view, id was last set to R.id.iv_bell and that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
