package com.org.AmarUjala.news.Interface;

import com.org.AmarUjala.news.AUModel.AUMenu;

/**
 * Clicks in the drawer menu (AUNavigationAdapter): a header action ("profile", "close"), a menu
 * row with its position, or a row's follow/following button.
 */
public interface DrawerMenuClick {
    void onItemInsideClick(String type);

    void onItemClick(AUMenu auMenu, int position);

    /**
     * type is "follow" or "following". HomeActivity ignores other values.
     */
    void onBtnClick(AUMenu auMenu, String type);
}
