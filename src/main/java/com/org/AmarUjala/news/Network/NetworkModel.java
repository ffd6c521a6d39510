/*
 * Turns any subclass instance, with its non-null fields, into a JSON string using Gson.
 */
package com.org.AmarUjala.news.Network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NetworkModel
{

    public  String getJsonBody()
    {

        Gson gson = new GsonBuilder().create();

        return gson.toJson(this);

    }

}
