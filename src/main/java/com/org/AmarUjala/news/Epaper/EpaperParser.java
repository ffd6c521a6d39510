/*
 * Turns JSON text from the e-paper endpoints into model objects: a top-level array becomes
 * MenuEpaper entries, an object's data array becomes EpaperCityDetailMenu entries with an optional
 * EpaperJacket, and status() reads a single status field. Every field is read only after a has()
 * check, so a missing key leaves that model property null rather than aborting the item. The
 * methods share no state and can be called in any order. JSONException is caught and printed
 * inside each method, so callers receive a possibly partial list, or null from status(), instead
 * of an exception.
 */
package com.org.AmarUjala.news.Epaper;

import static com.org.AmarUjala.news.AUWUtility.Globals.*;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpaperParser {

    /**
     * Expects the response body to be a JSON array of objects, each mapped field by field onto a
     * new MenuEpaper; the key names come from the statically imported Globals constants.
     */
    public static ArrayList<MenuEpaper> parseEpaperMenu(String str) {
        ArrayList<MenuEpaper> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The has() guard turns an absent key into null, so an object with only an id key
                // yields a MenuEpaper whose other eleven fields are null.
                String slId = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_ID) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_ID) : null;
                String location = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_LOCATION) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_LOCATION) : null;
                String eParpercode = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_CODE) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_CODE) : null;
                String eParperparent = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_PARENT) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_PARENT) : null;
                String eParperedition = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP) : null;
                String eParperday = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_DAY) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_DAY) : null;
                String eParpertype = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_TYPE) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_TYPE) : null;
                String eParpermycity = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_MYCITY) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_MYCITY) : null;
                String eParpercompact = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_COMPACT) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_COMPACT) : null;
                String slug = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_SLUG) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_SLUG) : null;
                String city_slug = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_CITY_SLUG) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_CITY_SLUG) : null;
                String city_full_slug = jsonObject.has(REQUEST_TYPE_CATEGORY_EPAPER_CITY_FULL_SLUG) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_EPAPER_CITY_FULL_SLUG) : null;

                MenuEpaper epaper = new MenuEpaper();
                epaper.setEpaperId(slId);
                epaper.setEpaperlocation(location);
                epaper.setEpapercode(eParpercode);
                epaper.setEpaperparent(eParperparent);
                epaper.setEpaperedition(eParperedition);
                epaper.setEpaperday(eParperday);
                epaper.setEpapertype(eParpertype);
                epaper.setEpapermycity(eParpermycity);
                epaper.setEpapercompact(eParpercompact);
                epaper.setCitySlug(city_slug);
                epaper.setCityFullSlug(city_full_slug);
                epaper.setSlug(slug);
                list.add(epaper);
            }
            // List order matches the array order, and an empty array gives an empty list.
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Returns the status value as a string, "404" when the object parses but lacks the key, and
     * null when the text is not a JSON object.
     */
    public static String status(String str) {
        JSONObject jsonObject = null;
        String status = null;
        try {
            jsonObject = new JSONObject(str);
            status = jsonObject.has(REQUEST_TYPE_CATEGORY_STATUS) ? jsonObject.getString(REQUEST_TYPE_CATEGORY_STATUS) : "404";
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
            return status;
        }
    }

    /**
     * Expects an object whose data key holds an array of city entries; each entry becomes one
     * EpaperCityDetailMenu carrying link, image, type, title and count.
     */
    public static ArrayList<EpaperCityDetailMenu> EpaperCityMenu(String response) {

        ArrayList<EpaperCityDetailMenu> list = new ArrayList<>();
        EpaperCityDetailMenu epaperCity;

        try {
            JSONObject jResponse = new JSONObject(response);
            JSONArray jsonArrayManu = null;
            // getJSONArray throws when the key is missing or not an array, which lands in the
            // catch and returns the empty list.
            jsonArrayManu = jResponse.getJSONArray(REQUEST_TYPE_CATEGORY_DATA);
            if (jsonArrayManu != null) {
                for (int i = 0; i < jsonArrayManu.length(); i++) {
                    JSONObject jCity = jsonArrayManu.getJSONObject(i);
                    String link = jCity.has(REQUEST_TYPE_CITY_EPAPER_LINK) ? jCity.getString(REQUEST_TYPE_CITY_EPAPER_LINK) : null;
                    String imageurl = jCity.has(REQUEST_TYPE_CITY_EPAPER_IMAGEURL) ? jCity.getString(REQUEST_TYPE_CITY_EPAPER_IMAGEURL) : null;
                    String type = jCity.has(REQUEST_TYPE_CITY_EPAPER_TYPE) ? jCity.getString(REQUEST_TYPE_CITY_EPAPER_TYPE) : null;
                    String title = jCity.has(REQUEST_TYPE_CITY_EPAPER_TITLE) ? jCity.getString(REQUEST_TYPE_CITY_EPAPER_TITLE) : null;
                    String count = jCity.has(REQUEST_TYPE_CITY_EPAPER_COUNT) ? jCity.getString(REQUEST_TYPE_CITY_EPAPER_COUNT) : null;

                    EpaperJacket epaperJacket = null;

                    // The jacket is parsed only when the key exists and is not JSON null, and it
                    // reads the same five keys as the city entry itself.
                    if (jCity.has(REQUEST_TYPE_CITY_EPAPER_JACKET) && !jCity.isNull(REQUEST_TYPE_CITY_EPAPER_JACKET)) {
                        JSONObject jJacket = jCity.getJSONObject(REQUEST_TYPE_CITY_EPAPER_JACKET);
                        if (jJacket != null) {
                            String jacketlLink = jJacket.has(REQUEST_TYPE_CITY_EPAPER_LINK) ? jJacket.getString(REQUEST_TYPE_CITY_EPAPER_LINK) : null;
                            String jacketimageurl = jJacket.has(REQUEST_TYPE_CITY_EPAPER_IMAGEURL) ? jJacket.getString(REQUEST_TYPE_CITY_EPAPER_IMAGEURL) : null;
                            String jacketType = jJacket.has(REQUEST_TYPE_CITY_EPAPER_TYPE) ? jJacket.getString(REQUEST_TYPE_CITY_EPAPER_TYPE) : null;
                            String jacketTitle = jJacket.has(REQUEST_TYPE_CITY_EPAPER_TITLE) ? jJacket.getString(REQUEST_TYPE_CITY_EPAPER_TITLE) : null;
                            String jacketCount = jJacket.has(REQUEST_TYPE_CITY_EPAPER_COUNT) ? jJacket.getString(REQUEST_TYPE_CITY_EPAPER_COUNT) : null;

                            epaperJacket = new EpaperJacket();
                            epaperJacket.setEpaperJacketLink(jacketlLink);
                            epaperJacket.setEpaperJacketImage(jacketimageurl);
                            epaperJacket.setEpaperJacketTitle(jacketTitle);
                            epaperJacket.setEpaperJacketType(jacketType);
                            epaperJacket.setEpaperJacketCount(jacketCount);
                        }
                    }
                    epaperCity = new EpaperCityDetailMenu();
                    epaperCity.setEpaperCityLink(link);
                    epaperCity.setEpaperCityImage(imageurl);
                    epaperCity.setEpaperCityType(type);

                    epaperCity.setEpaperCityTitle(title);
                    epaperCity.setEpaperCityCount(count);

                    // Without a jacket object, setEpaperJacket is not called, so the city item
                    // keeps whatever default EpaperCityDetailMenu gives that property.
                    if (epaperJacket != null) {
                        epaperCity.setEpaperJacket(epaperJacket);
                    }

                    list.add(epaperCity);
                }

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
}
