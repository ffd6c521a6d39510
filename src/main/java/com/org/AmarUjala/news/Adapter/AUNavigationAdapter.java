/*
 * Feeds a navigation drawer RecyclerView from a list of AUMenu entries, picking one of four row
 * layouts from each entry's layout-type string. getItemViewType maps that string to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the row
 * by branching again on the same string, with position 0 treated as the header. The header reads
 * the user's name, picture and subscription state from LoginSession. Taps go to the hosting
 * Context, which must implement DrawerMenuClick, as a string key, as the tapped AUMenu with its
 * position, or as a follow action.
 */
package com.org.AmarUjala.news.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.org.AmarUjala.news.AUModel.AUMenu;
import com.org.AmarUjala.news.Interface.DrawerMenuClick;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;

import java.util.ArrayList;

public class AUNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; several
     * layout strings share one code, so the code alone does not tell fixed, section and settings
     * rows apart.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_FIXED_LIST = 1;
    private final int VIEW_TYPE_MENU_LIST = 2;
    private final int VIEW_TYPE_SEPARATION = 3;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the adapter reads the caller's list on every bind and follow taps
     * write their flag into its entries.
     */
    private ArrayList<AUMenu> menuArray;
    private Context context;
    private DrawerMenuClick drawerMenuClick;


    public AUNavigationAdapter(Context context, ArrayList<AUMenu> menuArray) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      this.menuArray = menuArray;
      // The cast throws ClassCastException at construction if the context does not implement
      // DrawerMenuClick, so the hosting activity must implement it.
      drawerMenuClick = (DrawerMenuClick) context;
    }

    public void delete(int position) {


        notifyItemRemoved(position);

    }

    /**
     * Only three codes are tested: VIEW_TYPE_MENU_LIST and any other code fall to the else branch
     * and get the bottom-list layout with a MenuViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(R.layout.drawer_menu_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_FIXED_LIST) {
            View view = inflater.inflate(R.layout.drawer_menu_middle_list, parent, false);
            return new FixedMenuViewHolder(view);
        } else if (viewType == VIEW_TYPE_SEPARATION) {
            View view = inflater.inflate(R.layout.drawer_separation_item, parent, false);
            return new SeparationViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.drawer_menu_bottom_list, parent, false);
            return new MenuViewHolder(view);
        }
    }

    /**
     * Lint's warning about the position parameter is suppressed; the click listeners re-read
     * holder.getAdapterPosition() when tapped, so a row that has shifted since binding still
     * reports its current entry.
     */
    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Falls back to an empty title when the entry or its title is null, so setText is never
        // handed null.
        String menuTitle = "";
        if (menuArray.get(holder.getAdapterPosition()) != null && menuArray.get(holder.getAdapterPosition()).getMenuTitle() != null) {
            menuTitle = menuArray.get(holder.getAdapterPosition()).getMenuTitle();
        }

        // The header is chosen by position 0, not by its layout string, so the "header" entry must
        // sit first in menuArray for the HeaderViewHolder cast to hold.
        if (holder.getAdapterPosition() == 0) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            LoginSession loginSession = new LoginSession(context);
            String display_name = loginSession.getfname();
            String last_name = loginSession.getlname();
            String image_url = loginSession.getimage();

            // Both names must be present; with either one missing the row shows the sign-in prompt
            // instead of half a name.
            if (display_name != null && last_name != null) {
                headerViewHolder.tvHeaderProfileName.setText(display_name + " " + last_name);
            } else {
                headerViewHolder.tvHeaderProfileName.setText("Login or Signup");
            }

            if (image_url != null) {
                String url = image_url;
                if (!image_url.contains("https")) {
                    url = "https:" + image_url;
                }

                // Glide loads the picture cropped to a circle and shows the app logo until it
                // arrives.
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.au_small_logo)
                        .into(headerViewHolder.ivHeaderProfile);
            }



            headerViewHolder.tvHeaderProfileName.setVisibility(View.VISIBLE);
            headerViewHolder.ivHeaderProfile.setVisibility(View.VISIBLE);


            // The premium badge is set in both directions on each bind, visible only for an AU
            // plus subscriber, so a recycled holder cannot keep a stale state.
            if (loginSession.isAuPlusSubscribed()) {
                headerViewHolder.ivUserPremium.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.ivUserPremium.setVisibility(View.GONE);
            }



            // Name and picture both send the same "profile" key to the host.
            headerViewHolder.tvHeaderProfileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemInsideClick("profile");
                }
            });

            headerViewHolder.ivHeaderProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemInsideClick("profile");
                }
            });

            // The notification icon is hidden on every bind; the close button sends the "close"
            // key.
            headerViewHolder.ivHeaderNotification.setVisibility(View.GONE);
            headerViewHolder.ivHeaderClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemInsideClick("close");
                }
            });

        } else if (menuArray.get(position).getLayoutType().equals("fixed")) {

            FixedMenuViewHolder fixedMenuViewHolder = (FixedMenuViewHolder) holder;

            fixedMenuViewHolder.title.setText(menuTitle);
            fixedMenuViewHolder.title.setVisibility(View.VISIBLE);
            fixedMenuViewHolder.icon.setVisibility(View.VISIBLE);
            // Fixed rows use the menu_bg colour while section and settings rows use
            // setting_menu_bg.
            fixedMenuViewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_bg));

            String imagePath = menuArray.get(position).getMenuImage();
            // Only a non-empty path is loaded, using the same https prefix rule as the header
            // picture.
            if (imagePath != null && !imagePath.isEmpty()) {

                if (!imagePath.contains("https")) {
                    imagePath = "https:" + imagePath;
                }

                Glide.with(context)
                        .load(imagePath)
                        .placeholder(R.drawable.au_small_logo)
                        .into(fixedMenuViewHolder.icon);

            }

            fixedMenuViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemClick(menuArray.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });
        } else if (menuArray.get(position).getLayoutType().equals("section")) {

            // Section rows reuse the fixed layout as a title-only heading: the icon is hidden and
            // no click listener is set in this branch.
            FixedMenuViewHolder fixedMenuViewHolder = (FixedMenuViewHolder) holder;
            fixedMenuViewHolder.title.setText(menuTitle);
            fixedMenuViewHolder.title.setVisibility(View.VISIBLE);
            fixedMenuViewHolder.icon.setVisibility(View.GONE);
            fixedMenuViewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.setting_menu_bg));

        } else if (menuArray.get(position).getLayoutType().equals("separation")) {
            SeparationViewHolder separationViewHolder = (SeparationViewHolder) holder;
            separationViewHolder.viewSeparation.setVisibility(View.VISIBLE);
        }
        else if (menuArray.get(position).getLayoutType().equals("settings")) {

            // Settings rows show a bundled settings drawable instead of a remote image, reset the
            // title to normal weight and hide the extra image view.
            FixedMenuViewHolder fixedMenuViewHolder = (FixedMenuViewHolder) holder;

            fixedMenuViewHolder.title.setVisibility(View.VISIBLE);
            fixedMenuViewHolder.title.setText(menuTitle);
            fixedMenuViewHolder.title.setTypeface(null, Typeface.NORMAL);
            fixedMenuViewHolder.icon.setImageResource(R.drawable.ic_settings);
            fixedMenuViewHolder.icon.setVisibility(View.VISIBLE);
            fixedMenuViewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.setting_menu_bg));
            fixedMenuViewHolder.image.setVisibility(View.GONE);
            fixedMenuViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemClick(menuArray.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

        } else if (menuArray.get(position).getLayoutType().equals("dynamic") || menuArray.get(position).getLayoutType().equals("preferred")) {

            // Kept for the follow listeners, which check login when tapped rather than when bound.
            LoginSession loginSession = new LoginSession(context);
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;

            menuViewHolder.title.setVisibility(View.VISIBLE);
            menuViewHolder.title.setText(menuTitle);
            menuViewHolder.title.setTypeface(null, Typeface.NORMAL);
            menuViewHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_bg));

            // Exactly one of the two buttons is visible, chosen from the entry's followed flag.
            if (menuArray.get(holder.getAdapterPosition()).isFollowed()) {
                menuViewHolder.btnFollow.setVisibility(View.GONE);
                menuViewHolder.btnFollowing.setVisibility(View.VISIBLE);

            } else {
                menuViewHolder.btnFollow.setVisibility(View.VISIBLE);
                menuViewHolder.btnFollowing.setVisibility(View.GONE);

            }

            // Only the title opens the menu entry; the two buttons handle following.
            menuViewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerMenuClick.onItemClick(menuArray.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

            menuViewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When logged in, the entry's flag and the buttons flip at once; the callback
                    // below fires in every case with "follow", so a logged-out tap still reaches
                    // the host with the entry unchanged.
                    if (loginSession.isLoggedIn()) {
                        menuArray.get(holder.getAdapterPosition()).setFollowed(true);
                        menuViewHolder.btnFollow.setVisibility(View.GONE);
                        menuViewHolder.btnFollowing.setVisibility(View.VISIBLE);
                    }
                    drawerMenuClick.onBtnClick(menuArray.get(holder.getAdapterPosition()), "follow");

                }
            });

            menuViewHolder.btnFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the follow handler: unfollows locally only when logged in and
                    // always reports "following" to the host.
                    if (loginSession.isLoggedIn()) {
                        menuArray.get(holder.getAdapterPosition()).setFollowed(false);
                        menuViewHolder.btnFollow.setVisibility(View.VISIBLE);
                        menuViewHolder.btnFollowing.setVisibility(View.GONE);
                    }

                    drawerMenuClick.onBtnClick(menuArray.get(holder.getAdapterPosition()), "following");

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return menuArray.size();
    }

    /**
     * Maps layout strings to view types: "header" to 0; "fixed", "section" and "settings" to 1;
     * "dynamic" and "preferred" to 2; "separation" to 3; an empty or unrecognised string also
     * gives 1, a fixed row.
     */
    @Override
    public int getItemViewType(int position) {
        if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("header")) {
            return VIEW_TYPE_HEADER;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("fixed")){
            return VIEW_TYPE_FIXED_LIST;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("preferred")){
            return VIEW_TYPE_MENU_LIST;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("dynamic")){
            return VIEW_TYPE_MENU_LIST;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("section")){
            return VIEW_TYPE_FIXED_LIST;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("settings")){
            return VIEW_TYPE_FIXED_LIST;
        } else if (menuArray.get(position).getLayoutType().isEmpty() == false && menuArray.get(position).getLayoutType().equals("separation")){
            return VIEW_TYPE_SEPARATION;
        }
        return VIEW_TYPE_FIXED_LIST;
    }


    /**
     * Looks up the header's views once so each bind can skip findViewById.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderProfileName;
        ImageView ivHeaderProfile;
        ImageView ivHeaderNotification;
        ImageView ivHeaderClose;
        AppCompatImageView ivUserPremium;
        AppCompatImageView ivHeaderNotificationBell;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderProfileName = itemView.findViewById(R.id.tv_header_name);
            ivHeaderProfile = itemView.findViewById(R.id.iv_header_profile);
            ivHeaderNotification = itemView.findViewById(R.id.iv_header_notification);
            ivHeaderNotificationBell = itemView.findViewById(R.id.iv_new_notification);
            ivHeaderClose = itemView.findViewById(R.id.iv_header_close);
            ivUserPremium = itemView.findViewById(R.id.iv_header_premium);
        }
    }


    /**
     * Holder for dynamic and preferred rows, pairing a follow and a following button over one
     * title.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        Button btnFollow, btnFollowing;
        RelativeLayout relativeLayout;


        public MenuViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.navigation_menu_text);
            btnFollow = itemView.findViewById(R.id.btn_follow);
            btnFollowing = itemView.findViewById(R.id.btn_following);
            relativeLayout = itemView.findViewById(R.id.navigation_relative_layout);

        }
    }

    /**
     * Shared by fixed, section and settings rows; the image view is touched only by the settings
     * branch, which hides it.
     */
    class FixedMenuViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon, image;
        RelativeLayout relativeLayout;

        public FixedMenuViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.navigation_menu_text);
            icon = itemView.findViewById(R.id.navigation_menu_icon);
            image = itemView.findViewById(R.id.navigation_menu_image);
            relativeLayout = itemView.findViewById(R.id.navigation_relative_layout);

        }
    }

    /**
     * Holds the divider line shown for separation entries.
     */
    class SeparationViewHolder extends RecyclerView.ViewHolder {
        View viewSeparation;

        public SeparationViewHolder(View itemView) {
            super(itemView);
            viewSeparation = itemView.findViewById(R.id.view_separation);
        }
    }
}
