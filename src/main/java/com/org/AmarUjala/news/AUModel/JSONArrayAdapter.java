/*
 * Converts between Gson's streaming JSON and org.json's JSONArray by going through text both ways.
 * Writing emits the array's serialized string as raw JSON. Reading parses the next value into a
 * Gson tree, then reparses that tree's text as a JSONArray.
 */
package com.org.AmarUjala.news.AUModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/**
 * Lets Gson read and write an org.json JSONArray field (the story models' tags) as the JSON array
 * it holds.
 */
public class JSONArrayAdapter extends TypeAdapter<JSONArray> {

    @Override
    public void write(JsonWriter out, JSONArray value) throws IOException {
        // A null array is written as JSON null, not as an empty array.
        if (value == null) {
            out.nullValue();
        } else {
            // jsonValue inserts the string unescaped, so the array is nested as JSON rather than
            // written as a quoted string.
            out.jsonValue(value.toString());
        }
    }

    @Override
    public JSONArray read(JsonReader in) throws IOException {
        // parseReader consumes one whole value of any type, so an object or a number reaches the
        // JSONArray constructor and fails there.
        JsonElement element = JsonParser.parseReader(in);
        try {
            return element.isJsonNull() ? null : new JSONArray(element.toString());
        } catch (JSONException e) {
            // org.json's checked failure is rethrown as Gson's unchecked parse exception, so it
            // surfaces from fromJson like any other malformed input.
            throw new JsonParseException(e);
        }
    }
}
