/*
 * Converts a list of subjects to and from a JSON string with Gson, so Room can keep the list in
 * one text column. Reading is lenient: absent or malformed text becomes an empty list.
 */
package com.org.AmarUjala.news.src.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.org.AmarUjala.news.src.entity.AuSubject;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class AuSubjectTypeConverter {
    @TypeConverter
    public static List<AuSubject> stringToAuSubjectList(String data) {
        List<AuSubject> auSubjectList;

        // Null or empty input yields an immutable empty list, so a caller that wants to add to the
        // result must copy it first.
        if (data==null || data.isEmpty()){
            return Collections.emptyList();
        }

        try {
            // The TypeToken keeps AuSubject as the element type at runtime, so Gson builds
            // AuSubject objects rather than generic maps.
            Type listType = new TypeToken<List<AuSubject>>() {}.getType();
            auSubjectList = new Gson().fromJson(data, listType);
        } catch (JsonSyntaxException e) {
            return Collections.emptyList();
        }

        return auSubjectList;
    }

    @TypeConverter
    public static String auSubjectListToString(List<AuSubject> auSubjectList) {
        // A null list serializes to the JSON text null.
        return new Gson().toJson(auSubjectList);
    }
}
