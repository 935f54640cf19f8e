// Stand-in for the maker's common library: JSON through Gson.
package com.lanneno.fk.comlib.base.other;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** The object, or null for null or malformed JSON. */
    public static <T> T json2Class(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The elements of a JSON array; empty for blank input or JSON null, null when not an array. */
    public static <T> List<T> json2List(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonNull()) {
                return list;
            }
            if (!root.isJsonArray()) {
                return null;
            }
            for (JsonElement element : root.getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
