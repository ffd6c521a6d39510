/*
 * Room type converters that store an AuCity as Gson JSON text and parse it back. Null, empty or
 * unparseable text reads as null, and a null city is written as the text "null".
 */
package com.org.AmarUjala.news.src.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.org.AmarUjala.news.src.entity.AuCity;

public class AuCityTypeConverter {
    @TypeConverter
    public static AuCity stringToAuCity(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        AuCity item = null;
        try {
            item = new Gson().fromJson(value, AuCity.class);
        } catch (JsonSyntaxException e) {
            return item;
        }

        return item;
    }

    @TypeConverter
    public static String auCityToString(AuCity auCity) {
        return new Gson().toJson(auCity);
    }
}
