/*
 * Shows settings rows built from two parallel lists, a title and an icon resource id for each row,
 * each bound through a SettingMenu holder inflated from setting_menu.
 */
package com.org.AmarUjala.news.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.org.AmarUjala.news.AUWAbstraction.SettingAbstractClass;
import com.org.AmarUjala.news.AUWAbstraction.SettingMenu;
import com.org.AmarUjala.news.R;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAbstractClass> {

    private ArrayList<String> menulist = new ArrayList<>();
    private ArrayList<Integer> iconlist = new ArrayList<>();
    private Context mContext;




    /**
     * Both lists are kept by reference; iconlist must be at least as long as menulist, because a
     * bind reads both at the same index.
     */
    public SettingAdapter(Context mContext, ArrayList<String> menulist, ArrayList<Integer> iconlist) {
        this.mContext = mContext;
        this.menulist = menulist;
      this.iconlist = iconlist;

    }


    @Override
    public SettingAbstractClass onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_menu, parent, false);

        return new SettingMenu(v, mContext);
    }

    /**
     * Empties only the title list, which is also the caller's list, so the item count drops to
     * zero.
     */
    public void clear() {
        menulist.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SettingAbstractClass holder, int position) {

        holder.menubind(menulist.get(position), iconlist.get(position),mContext);

    }

    /**
     * Returning the position gives every row its own view type, so holders are never recycled
     * between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return menulist.size();
    }



}
