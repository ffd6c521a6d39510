/*
 * Binds the fragment_otp_varify_bottom_dialog layout to typed fields: two AppCompatButtons, a
 * nested ConstraintLayout, an EditText, an ImageButton and four TextViews. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order, stops at the first one that is
 * absent, and otherwise builds the binding through the private constructor. getRoot returns the
 * layout's top ConstraintLayout, which holds every bound child.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentOtpVarifyBottomDialogBinding implements ViewBinding {
    /**
     * Top element of the layout. bind casts to ConstraintLayout, so any other top element type
     * fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is assigned once by the constructor. bind reaches the constructor only
     * when all nine lookups returned a view, so none of them is null on a returned binding.
     */
    @NonNull
    public final AppCompatButton btnResendOtp12;

    @NonNull
    public final AppCompatButton btnVerifyOtp;

    /**
     * A nested ConstraintLayout found by id. It is a separate object from rootView, which is the
     * layout's top element, even though the two have the same type.
     */
    @NonNull
    public final ConstraintLayout clResendExpand;

    @NonNull
    public final EditText etOtp;

    @NonNull
    public final ImageButton imgClose;

    @NonNull
    public final TextView tvChangeNumber;

    @NonNull
    public final TextView tvNkit1;

    @NonNull
    public final TextView tvNkit2;

    @NonNull
    public final TextView tvNkitError;

    private FragmentOtpVarifyBottomDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnResendOtp12, @NonNull AppCompatButton btnVerifyOtp,
            @NonNull ConstraintLayout clResendExpand, @NonNull EditText etOtp,
            @NonNull ImageButton imgClose, @NonNull TextView tvChangeNumber,
            @NonNull TextView tvNkit1, @NonNull TextView tvNkit2, @NonNull TextView tvNkitError) {
        this.rootView = rootView;
        this.btnResendOtp12 = btnResendOtp12;
        this.btnVerifyOtp = btnVerifyOtp;
        this.clResendExpand = clResendExpand;
        this.etOtp = etOtp;
        this.imgClose = imgClose;
        this.tvChangeNumber = tvChangeNumber;
        this.tvNkit1 = tvNkit1;
        this.tvNkit2 = tvNkit2;
        this.tvNkitError = tvNkitError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOtpVarifyBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the inflater applies none of the root's layout_
        // attributes as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOtpVarifyBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and the root is
        // added explicitly below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_otp_varify_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOtpVarifyBottomDialogBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view that is reported.
        int id;
        // Lookups run in field order, and each one overwrites id before searching. A break
        // therefore leaves id holding exactly the child that was not found.
        missingId: {
            id = R.id.btn_resend_otp12;
            AppCompatButton btnResendOtp12 = ViewBindings.findChildViewById(rootView, id);
            if (btnResendOtp12 == null) {
                break missingId;
            }

            id = R.id.btn_verify_otp;
            AppCompatButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyOtp == null) {
                break missingId;
            }

            id = R.id.cl_resend_expand;
            ConstraintLayout clResendExpand = ViewBindings.findChildViewById(rootView, id);
            if (clResendExpand == null) {
                break missingId;
            }

            id = R.id.et_otp;
            EditText etOtp = ViewBindings.findChildViewById(rootView, id);
            if (etOtp == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tvChangeNumber;
            TextView tvChangeNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeNumber == null) {
                break missingId;
            }

            id = R.id.tv_nkit_1;
            TextView tvNkit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNkit1 == null) {
                break missingId;
            }

            id = R.id.tv_nkit_2;
            TextView tvNkit2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNkit2 == null) {
                break missingId;
            }

            id = R.id.tv_nkit_error;
            TextView tvNkitError = ViewBindings.findChildViewById(rootView, id);
            if (tvNkitError == null) {
                break missingId;
            }

            // Reached only when all nine children exist; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new FragmentOtpVarifyBottomDialogBinding((ConstraintLayout) rootView,
                    btnResendOtp12, btnVerifyOtp, clResendExpand, etOtp, imgClose, tvChangeNumber,
                    tvNkit1, tvNkit2, tvNkitError);
        }
        // Converts the numeric id to its resource name for the message. For example, if only
        // tv_nkit_error is absent, the first eight lookups succeed and the message ends with its
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
