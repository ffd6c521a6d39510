package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports every setSelection call to its own stored listener, not only user-driven
 * changes.
 */
public class AUSpinner extends AppCompatSpinner {
    AdapterView.OnItemSelectedListener listener;

    public AUSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // Fires even when the position is unchanged; view is null and id is 0, so listeners may
        // rely only on position.
        listener.onItemSelected(null,null,position,0);
    }

    /**
     * Only stores the listener; it is not passed on to the base spinner.
     * setSelection notifies it directly on every call.
     */
    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
