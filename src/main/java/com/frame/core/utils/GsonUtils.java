/*
 * One shared Gson instance converts between JSON text and objects. parseJSON returns null for
 * empty text, the text "null", or text that fails to parse. jsonToArrayList converts an array one
 * element at a time and returns the elements already added if a later one fails.
 */
package com.frame.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON to objects and back; text that does not parse gives null (an empty list for arrays).
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so a single static instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        if (LocalStringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSON(Object object) {
        // A null object gives the text "null".
        return gson.toJson(object);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (LocalStringUtils.isEmpty(json)) {
            return list;
        }
        try {
            // Valid JSON that is not an array throws here and yields the empty list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                // An element that fails to convert ends the loop, but the elements converted
                // before it stay in the list.
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
