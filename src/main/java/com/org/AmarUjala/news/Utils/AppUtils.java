package com.org.AmarUjala.news.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.org.AmarUjala.news.R;

public class AppUtils {

    /**
     * A non-cancelable progress dialog (R.layout.dialog_progress_bar); callers show and cancel it.
     */
    public static Dialog showProgress(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar);
        if (dialog.getWindow() != null) {
            // The window is made transparent so only the layout's own progress view shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back and outside taps cannot dismiss the dialog. Callers must cancel it on every path,
        // failures included.
        dialog.setCancelable(false);
        return dialog;
    }
}
