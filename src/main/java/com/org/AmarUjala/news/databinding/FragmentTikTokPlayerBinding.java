/*
 * Binds the fragment_tik_tok_player layout, whose top element is itself a RecyclerView. bind
 * performs no id lookup and only casts the root, so rootView and recyclerView hold the same
 * object. Both inflate overloads end in bind.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.org.AmarUjala.news.R;

public final class FragmentTikTokPlayerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Same object as rootView, exposed under a view field name.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentTikTokPlayerBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTikTokPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTikTokPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tik_tok_player, parent, false);
        // The tree is inflated with attachToRoot false and added explicitly, so attachToParent
        // true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTikTokPlayerBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is what rejects a null root. The cast below
        // throws ClassCastException if the root is not a RecyclerView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentTikTokPlayerBinding((RecyclerView) rootView, recyclerView);
    }
}
