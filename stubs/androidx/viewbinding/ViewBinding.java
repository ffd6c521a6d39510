/*
 * Stand-in for AndroidX ViewBinding's ViewBinding interface (androidx.databinding:viewbinding, which
 * the registry here does not serve). Only the member the app's generated bindings use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
