/*
 * Stand-in for the Orma runtime (not served by any registry): stores a List<String> column as a
 * JSON array.
 */
package com.github.gfx.android.orma;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BuiltInSerializers {

    public static String serializeStringList(List<String> list) {
        return new JSONArray(list).toString();
    }

    public static List<String> deserializeStringList(String serialized) {
        try {
            JSONArray array = new JSONArray(serialized);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
