package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.WebViewActivity;

import java.util.List;

/**
 * The city-trending stories of the old e-paper screen, in the item layout the native reader's
 * EPaperCityTradingAdapter uses; a tap opens the story in the web view.
 */
public class EPaperTrendingAdapter extends RecyclerView.Adapter<EPaperTrendingAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null; getItemCount treats null as empty. Replace the list through updateDataSet.
     */
    private List<TrendingData> newsList;

    public EPaperTrendingAdapter(Context context, List<TrendingData> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public void updateDataSet(List<TrendingData> newsList) {
        this.newsList = newsList;
        // Rebinds the whole list, with no per-item change animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.epaper_trending_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrendingData item = newsList.get(position);
        holder.tvEPaperTitle.setText(item.getTitleHn());
        // Only the first geo scope's title is shown, and only when the item has one.
        if (item.getGeoScope() != null && !item.getGeoScope().isEmpty()) {
            holder.tvEPaperCategory.setText(item.getGeoScope().get(0).getTitleHn());
        }
        holder.tvEPaperDate.setText(item.getCreatedAt());
        // The pending Glide load is cleared before the logo is set, so an older image cannot
        // arrive later on a recycled row.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            Glide.with(context).load(item.getImage()).placeholder(R.drawable.au_small_logo).into(holder.ivEPaperNews);
        } else {
            Glide.with(context).clear(holder.ivEPaperNews);
            holder.ivEPaperNews.setImageResource(R.drawable.au_small_logo);
        }
        // The item is captured at bind time. Rows without a full slug do nothing on a tap.
        holder.itemView.setOnClickListener(v -> {
            if (item.getFullSlug() != null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The story's full slug is passed as the "url" extra.
                intent.putExtra("url", item.getFullSlug());
                intent.putExtra("isNotificationOpened", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEPaperTitle;
        final TextView tvEPaperCategory;
        final TextView tvEPaperDate;
        final ImageView ivEPaperNews;

        ViewHolder(View view) {
            super(view);
            tvEPaperCategory = view.findViewById(R.id.tv_epaper_category);
            tvEPaperDate = view.findViewById(R.id.tv_epaper_date);
            tvEPaperTitle = view.findViewById(R.id.tv_epaper_news_title);
            ivEPaperNews = view.findViewById(R.id.iv_epaper_news);
        }
    }
}
