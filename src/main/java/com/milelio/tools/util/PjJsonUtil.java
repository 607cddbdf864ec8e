/*
 * Turns JSON object text into a flat string map by reading each top-level key with getString; only
 * the second argument is parsed.
 */
package com.milelio.tools.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PjJsonUtil {

    public static Map<String, String> jsonObjectToMap(String oriJson, String params) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = stringToJsonObject(params);
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, json.getString(key));
        }
        return map;
    }


    /**
     * Throws on text that is not a JSON object, so callers must handle the declared Exception.
     */
    public static JSONObject stringToJsonObject(String jsonStr) throws Exception {
        return new JSONObject(jsonStr);
    }
}
