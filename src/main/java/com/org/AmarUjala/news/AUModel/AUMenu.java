/*
 * Mutable holder for one menu entry: strings for slug, title, link, status, image, extra data,
 * sub-menu slug, Hindi title, label and layout type, plus two boolean flags. Nothing is computed,
 * so each getter returns exactly what its setter last stored. Each string starts null and both
 * flags start false until set. The class carries no serialization annotations.
 */
package com.org.AmarUjala.news.AUModel;

public class AUMenu {


    /**
     * Full slug of the entry, stored and returned unchanged.
     */
    private String fullSlug;

    private String menuTitle;

    private String menuLink;

    private String menuStatus;

    private String menuImage;

    private String menuOthers;

    /**
     * Slug of the entry's sub-menu, kept apart from fullSlug; nothing in this class links the two.
     */
    private String menuSubMenuSlug;

    private String menuTitleHindi;

    private String menuLabel;

    /**
     * Follow flag, read with isFollowed() and written with setFollowed(), so the accessors do not
     * repeat the field's "is" prefix in the setter.
     */
    private boolean isFollowed;


    private String layoutType;

    /**
     * City flag, exposed as isCity() and setCity(); like the follow flag it is false until set.
     */
    private boolean isCity;

    public String getFullSlug() {
        return fullSlug;
    }

    public void setFullSlug(String fullSlug) {
        this.fullSlug = fullSlug;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuLink() {
        return menuLink;
    }

    public void setMenuLink(String menuLink) {
        this.menuLink = menuLink;
    }

    public String getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getMenuImage() {
        return menuImage;
    }


    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getMenuOthers() {
        return menuOthers;
    }

    public void setMenuOthers(String menuOthers) {
        this.menuOthers = menuOthers;
    }

    public String getMenuSubMenuSlug() {
        return menuSubMenuSlug;
    }

    public void setMenuSubMenuSlug(String menuSubMenuSlug) {
        this.menuSubMenuSlug = menuSubMenuSlug;
    }

    public String getMenuLabel() {
        return menuLabel;
    }

    public void setMenuLabel(String menuLabel) {
        this.menuLabel = menuLabel;
    }

    public String getMenuTitleHindi() {
        return menuTitleHindi;
    }

    public void setMenuTitleHindi(String menuTitleHindi) {
        this.menuTitleHindi = menuTitleHindi;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isCity() {
        return isCity;
    }

    public void setCity(boolean city) {
        isCity = city;
    }
}
