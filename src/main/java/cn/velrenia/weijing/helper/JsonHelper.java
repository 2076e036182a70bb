/*
 * Eager singleton around one Gson instance, so every caller parses and serializes with the same
 * default settings; both methods pass straight through to it.
 */
package cn.velrenia.weijing.helper;

import com.google.gson.Gson;

/**
 * Gson wrapper: one Gson for the whole app.
 */
public class JsonHelper {

    private static JsonHelper ourInstance = new JsonHelper();

    private Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return ourInstance;
    }

    private JsonHelper() {
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
