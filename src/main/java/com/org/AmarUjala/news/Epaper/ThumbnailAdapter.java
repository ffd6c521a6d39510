/*
 * Lists one thumbnail per e-paper page, labelled with its 1-based page number, and turns a
 * thumbnail tap into a page change on EPaperActivity. Images are fetched by Glide with a Cookie
 * header built from the current LoginSession on each bind. updateDataSet swaps the URL list and
 * redraws every row.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private ArrayList<String> thumbnailUrlList;
    private EPaperActivity ePaperActivity;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind uses it.
     */
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPage;
        public ImageView imgThumbnail;

        public ViewHolder(View view) {
            super(view);
            tvPage = view.findViewById(R.id.tvPage);
            imgThumbnail = view.findViewById(R.id.imgThumbnail);
        }
    }

    public ThumbnailAdapter(EPaperActivity ePaperActivity, ArrayList<String> thumbnailUrlList) {
        this.ePaperActivity = ePaperActivity;
        this.thumbnailUrlList = thumbnailUrlList;
    }

    @NonNull
    @Override
    public ThumbnailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.epaper_thumbnail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final ImageView imgThumbnail = holder.imgThumbnail;

        // Position 0 is shown as page "1".
        holder.tvPage.setText(""+(position+1));

        // The cookie is rebuilt on every bind, so a session change applies to rows bound
        // afterwards. The header reads "_raidu=<user id>; sst=<sst>;".
        LoginSession loginSession = new LoginSession(this.context);
        String _raidu = "_raidu=" + loginSession.getuserId();
        String sst = "sst=" + loginSession.getSST();

        GlideUrl glideUrl = new GlideUrl(this.thumbnailUrlList.get(position), new LazyHeaders.Builder()
                .addHeader("Cookie",  _raidu + "; "+ sst + ";")
                .build());

        // The placeholder shows until the image arrives. DiskCacheStrategy.DATA stores the
        // downloaded bytes, not the resized result.
        Glide.with(context)
                .load(glideUrl)
                .placeholder(R.drawable.thumb_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imgThumbnail);

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which matches the page index after
                // updateDataSet redraws everything.
                ePaperActivity.setPagerSelection(position);
            }
        });
    }

    /**
     * The list is stored by reference and every row is redrawn.
     */
    public void updateDataSet(ArrayList<String> thumbnailUrlList) {
        this.thumbnailUrlList = thumbnailUrlList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.thumbnailUrlList.size();
    }
}
