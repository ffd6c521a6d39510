/*
 * Shows a list of cities, each row with its Hindi title and a star. A tap on the row, its star or
 * its name moves that city to the first slot by swapping it with row 0, redraws both rows and
 * passes the city and tapped position to the ItemClickListener. The adapter reorders the caller's
 * list in place, so the caller sees the new order. Once any row has been tapped, row 0 draws a
 * selected star and every other row a plain one.
 */
package com.org.AmarUjala.news.src.ui.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.entity.AuCity;

import java.util.Collections;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {
    /**
     * Stays false until the first tap. Until then onBindViewHolder leaves each star as the layout
     * inflates it. The field is public, so callers can also switch the star drawing on.
     */
    public Boolean firstTimeClick = false;
    /**
     * This is the same list the caller passed in, not a copy. Each tap reorders it with a swap.
     */
    private List<AuCity> listdata;
    private ItemClickListener clickListener;

    public CityListAdapter(List<AuCity> listdata, ItemClickListener clickListener) {
        this.listdata = listdata;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_not_selected_item, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AuCity myCity = listdata.get(position);
        holder.tvName.setText(myCity.getTitleHindi());

        // Example: for [A,B,C,D], a tap on row 3 gives [D,B,C,A]. When rows 3 and 0 rebind, row 0
        // shows D with the selected star and row 3 shows A with the plain star.
        if (firstTimeClick) {
            if (position == 0) holder.ibStar.setImageResource(R.drawable.ic_star_select);
            else holder.ibStar.setImageResource(R.drawable.ic_star);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstTimeClick = true;
                // Swaps with row 0 rather than shifting the others, so the former first city takes
                // the tapped city's old position; both rows change, none moves.
                Collections.swap(listdata, position, 0);
                notifyItemChanged(position);
                notifyItemChanged(0);
                // The listener gets the tapped city and the position it was tapped at. After the
                // swap, that position holds the former first city.
                clickListener.itemClick(myCity, position);
            }
        });
        holder.ibStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star and the name both forward to the row's performClick, so all three tap
                // targets run the same swap-and-notify logic exactly once.
                holder.itemView.performClick();
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Implemented by the host to learn which city was picked.
     */
    public interface ItemClickListener {
        void itemClick(AuCity myCity,int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageButton ibStar;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in city_not_selected_item, the layout inflated in
            // onCreateViewHolder.
            this.ibStar = (ImageButton) itemView.findViewById(R.id.ib_city_select);
            this.tvName = (TextView) itemView.findViewById(R.id.city_name);
        }
    }
}
