/*
 * RecyclerView adapter that shows each MyListData item as a title and a thumbnail and opens
 * EPaperActivity when a row is tapped. onCreateViewHolder inflates epaper_adaptere, and
 * onBindViewHolder fills the row and attaches a click listener. The listener passes either the
 * tapped item's data or, for podcast rows, the first item's data plus the podcast's own title and
 * link. The adapter reads the list passed to its constructor directly, so changes made to that
 * list later show up at the next bind.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.R;

import java.util.ArrayList;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {
    private MyListData[] listdata;
    /**
     * Supplies both the item count and every row's data.
     */
    ArrayList<MyListData> arrayList;
    Context mContext;
    public MyListAdapter(Context mContext, ArrayList<MyListData> arrayList) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View listItem= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epaper_adaptere, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Row label rules in order: type "podcast" shows "Podcast", title "Epaper" shows "Main",
        // and any other title is shown as is; type and title must be non-null because equals is
        // called on them.
        if (arrayList.get(position).getDescription_type().equals("podcast")){
            holder.textView.setText("Podcast");
        }else  if (!arrayList.get(position).getDescription_title().equals("Epaper")){
            holder.textView.setText(arrayList.get(position).getDescription_title());
        }
        else {
            holder.textView.setText("Main");
        }
        // An empty image string marks a row with no remote image and shows the bundled podcasts
        // drawable; otherwise Glide loads the URL and shows image_loadepaper while loading and on
        // failure.
        if (arrayList.get(position).getImgId().equals("")){
            holder.imageView.setImageResource(R.drawable.podcasts);
        }
        else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.image_loadepaper)
                    .error(R.drawable.image_loadepaper);
            Glide.with(mContext)
                    .load(arrayList.get(position).getImgId()).apply(options)
                    .into(holder.imageView);
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter comes from the MySharedPref preferences, 0 when it was never stored,
                // and is forwarded as the countdata extra.
                int countDate = mContext.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                        .getInt("is_congs_countDate", 0);
                Intent intent = new Intent(mContext, EPaperActivity.class);
                intent.putExtra("countdata", countDate);

                // For a podcast row, the edition extras such as image, title, count, link and type
                // come from item 0, and only Epaper_podcast_tittle and Epaper_linkMps come from
                // the tapped row. Tapping row 4 therefore opens item 0's edition with row 4's
                // audio link.
                if (arrayList.get(position).getDescription_type().equals("podcast")){
                    intent.putExtra("Epaper_podcast", "podcast");
                    intent.putExtra("Epaper_imgUrl",arrayList.get(0).getImgId());
                    intent.putExtra("Epaper_Title", arrayList.get(0).getDescription_title());
                    intent.putExtra("Epaper_Count",arrayList.get(0).getDescription_count());
                    intent.putExtra("Epaper_link",arrayList.get(0).getDescription());
                    intent.putExtra("Epaper_Type",arrayList.get(0).getDescription_type());
                    intent.putExtra("Epaper_podcast_tittle", arrayList.get(position).getDescription_title());
                    intent.putExtra("Epaper_linkMps", arrayList.get(position).getDescription());
                }else {
                    // Non-podcast rows send empty podcast extras, so EPaperActivity always
                    // receives both keys.
                    intent.putExtra("Epaper_linkMps", "");
                    intent.putExtra("Epaper_Type",arrayList.get(position).getDescription_type());
                    intent.putExtra("Epaper_imgUrl",arrayList.get(position).getImgId());
                    intent.putExtra("Epaper_podcast", "");
                    intent.putExtra("Epaper_Title", arrayList.get(position).getDescription_title());
                    intent.putExtra("Epaper_Count",arrayList.get(position).getDescription_count());
                    intent.putExtra("Epaper_link",arrayList.get(position).getDescription());
                }

                // Logs an analytics event named after the row title, such as "Delhi_Open" for a
                // row titled Delhi.
                Controller.instance.logAnalyticsEvent(arrayList.get(position).getDescription_title()+"_Open", "event", "open");
                // City and the visit flag are added in both branches, always from the tapped row.
                intent.putExtra("Epaper_City",  arrayList.get(position).getCity());
                intent.putExtra("EpaperVisit", true);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Caches the image, text and clickable container views from epaper_adaptere once per row so
     * binding does no repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public LinearLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.relativeLayout = (LinearLayout) itemView.findViewById(R.id.relativeLayout);
        }
    }
}
