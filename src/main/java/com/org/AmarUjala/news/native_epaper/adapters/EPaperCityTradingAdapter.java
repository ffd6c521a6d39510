/*
 * Binds a list of e-paper story models into RecyclerView rows built from the trending-item layout.
 * Each row gets a Glide-loaded thumbnail, the geo category, a reformatted creation date, and a
 * title that may be coloured in two parts around a colon. The constructor keeps the caller's list
 * and a notification session, whose dark-mode flag sets the title colour on every bind. Tapping a
 * row that has a full slug opens it in WebViewActivity and finishes the hosting activity, so the
 * context must be an Epaper_native_Second_Activity.
 */
package com.org.AmarUjala.news.native_epaper.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.org.AmarUjala.news.AUModel.Epaper_Stories_Model;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.NotificationSession;
import com.org.AmarUjala.news.WebViewActivity;
import com.org.AmarUjala.news.native_epaper.Epaper_native_Second_Activity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EPaperCityTradingAdapter extends RecyclerView.Adapter<EPaperCityTradingAdapter.ViewHolder>  {

    private Context context;
    /**
     * Holds the same list object the caller passed in, not a copy.
     */
    private List<Epaper_Stories_Model> newsList;
    /**
     * Read during each bind to choose white or black title text.
     */
    private NotificationSession session;

    public EPaperCityTradingAdapter(Context context, ArrayList<Epaper_Stories_Model> homeStorylist) {
        this.newsList = homeStorylist;
        this.context = context;
        session = new NotificationSession(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but with attachToRoot false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.epaper_trending_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (newsList != null) {
            ImageView mImageView = holder.ivEPaperNews;
            // A non-empty image URL is loaded with 5-pixel rounded corners; an empty one falls
            // back to the logo.
            if (!newsList.get(position).getImage().isEmpty()) {
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new RoundedCorners(5));

                // The size segment in the URL is swapped before loading, so ".../250x250/a.jpg"
                // becomes ".../360x243/a.jpg". DiskCacheStrategy.DATA caches the fetched source
                // bytes on disk.
                Glide.with(context)
                        .load((newsList.get(position).getImage())
                                .replace("250x250", "360x243"))
                        .placeholder(R.drawable.au_small_logo)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(requestOptions).into(mImageView);

            } else {
                // Any earlier request and image are cleared so the logo background shows through.
                Glide.with(context).clear(mImageView);
                mImageView.setBackground(context.getResources().getDrawable(R.drawable.au_small_logo));
            }

            holder.tvEPaperCategory.setText(newsList.get(position).gettitle_hn_geo());

            // A stamp in "yyyy-MM-dd HH:mm:ss" form is shown as "dd MMM yyyy". If parsing fails,
            // the stack trace is printed and the date text is left unchanged.
            if (newsList.get(position) != null && newsList.get(position).getcreatedat() != null) {


                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat format1 = new SimpleDateFormat("dd MMM yyyy");

                Date datee = null;

                try {
                    datee = dateFormat.parse(newsList.get(position).getcreatedat());
                    holder.tvEPaperDate.setText(format1.format(datee));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            if (newsList.get(position) != null && newsList.get(position).getTitleHn() != null) {
                // A title with a colon is split into a red prefix and a body in the dark-mode
                // colour. For example, "City:Rain" in light mode becomes "<font color=#EA212C>City
                // : </font> <font color=#000000>Rain</font>".
                if (newsList.get(position).getTitleHn().contains(":")) {

                    String color = "";
                    if (session.getDarkModeStatus()) {
                        color = "#ffffff";
                    } else {
                        color = "#000000";
                    }

                    String[] arrStory = newsList.get(position).getTitleHn().split(":");
                    String hdr = "";
                    String body = "";

                    // split drops trailing empty strings, so a title like "City:" gives one part
                    // and takes the single-colour branch.
                    if (arrStory.length > 1) {
                        hdr = "<font color=#EA212C>" + arrStory[0] + " : </font> <font color=" + color + ">" + arrStory[1] + "</font>";

                        // API 24 and later use the flag-taking fromHtml; older versions fall back
                        // to the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.tvEPaperTitle.setText(Html.fromHtml(hdr, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            holder.tvEPaperTitle.setText(Html.fromHtml(hdr));
                        }
                    } else {
                        body = "<font color=" + color + ">" + arrStory[0];


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.tvEPaperTitle.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            holder.tvEPaperTitle.setText(Html.fromHtml(body));
                        }
                    }
                }else{

                    // A title without a colon is shown as plain text in the TextView's own colour.
                    holder.tvEPaperTitle.setText(newsList.get(position).getTitleHn());
                }

              }

            // A new listener is set on every bind, replacing the one left on a recycled holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows with a null slug do nothing when tapped.
                    if(newsList.get(position).getFullSlug() != null){

                        Intent intent5 = new Intent(context, WebViewActivity.class);
                        intent5.putExtra("url", newsList.get(position).getFullSlug());
                        intent5.putExtra("isNotificationOpened", true);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // After the web view starts, the context is cast to the hosting activity
                        // and finished. Any other kind of context would throw ClassCastException
                        // here.
                        context.startActivity(intent5);
                        ((Epaper_native_Second_Activity) context).finish();
                    }
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this does not check for null, so newsList must be non-null when
        // the RecyclerView asks for the count.
        return newsList.size();
    }


    /**
     * Looks up the four row views once, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvEPaperTitle;
        public TextView tvEPaperCategory;
        public TextView tvEPaperDate;

        public ImageView ivEPaperNews;


        public ViewHolder(View view) {
            super(view);

            tvEPaperCategory = view.findViewById(R.id.tv_epaper_category);
            tvEPaperDate = view.findViewById(R.id.tv_epaper_date);
            tvEPaperTitle = view.findViewById(R.id.tv_epaper_news_title);
            ivEPaperNews = view.findViewById(R.id.iv_epaper_news);
        }
    }

}
