/*
 * Base RecyclerView view holder for settings rows. Each subclass implements menubind to fill its
 * row from a label, an icon resource id and a Context.
 */
package com.org.AmarUjala.news.AUWAbstraction;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingAbstractClass extends RecyclerView.ViewHolder {


    public SettingAbstractClass(View itemView) {
        super(itemView);
    }

    public abstract void menubind(String s, Integer i, Context context);
}
