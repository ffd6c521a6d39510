/*
 * Holds the relative path of the app-support endpoint for Retrofit.
 */
package com.org.AmarUjala.news.Network;


public final class EndPoints
{

    public static final EndPoints INSTANCE = new EndPoints();

    public static final String appSupport = "menu/app-support";

    private EndPoints()
    {
    }

}
