package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Reads the live API's answers, JSON arrays of objects, into beans. */
public class LiveJsonParse {

    public static List<LiveChannelBean> getChannelData(String json) {
        return parse(json, LiveChannelBean.class);
    }

    public static List<LiveProgramBean> parseJsonData(String json) {
        return parse(json, LiveProgramBean.class);
    }

    // Each field of the bean takes the value of the key of its name; an answer that does not read
    // gives the beans read so far.
    private static <T> ArrayList<T> parse(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    field.set(bean, object.optString(field.getName()));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // not a list of objects
        }
        return list;
    }
}
