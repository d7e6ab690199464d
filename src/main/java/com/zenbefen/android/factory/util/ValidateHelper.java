package com.zenbefen.android.factory.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ValidateHelper {

    /** False for an empty answer, one that is not JSON, or the API's error answer (an object with ErrorCode). */
    public static boolean isHogeValidData(Context context, String json) {
        if (Util.isEmpty(json)) {
            return false;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONArray || value instanceof JSONObject && !((JSONObject) value).has("ErrorCode");
        } catch (JSONException e) {
            return false;
        }
    }
}
