/*
 * Converts between JSON text and maps, lists and typed objects with one shared Gson instance. Most
 * methods catch the failure, log it and return null. jsonToClassList instead returns a list that
 * skips elements failing to convert.
 */
package com.braviza.apartmentlock.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * Every method shares this one static Gson. Gson instances are thread-safe, so concurrent
     * calls need no locking.
     */
    private static Gson gson = new Gson();

    /**
     * 将jsonString转成Map
     *
     * @param jsonString
     */
    public static Map<String, Object> jsonToMap(String jsonString) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> map = null;
        try {
            // With Object values Gson reads every JSON number as a Double, so 1 comes back as 1.0,
            // and nested objects become maps.
            map = gson.fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return map;
    }
    /**
     * 将jsonMap转成String
     *
     * @param jsonMap
     */
    public static String mapToJson(Map<String, Object> jsonMap){
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        String result = null;
        try {
            result = gson.toJson(jsonMap, type);
        }catch (Exception e){
            Logger.e(e, e.getMessage());
        }
        return result;
    }

    /**
     * 将jsonString转成List
     *
     * @param jsonString
     */
    public static List<Object> jsonToList(String jsonString) {
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        List<Object> objectList = null;
        try {
            // Numbers come back as Double here too. On malformed JSON the error is logged and null
            // is returned.
            objectList = gson.fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return objectList;
    }

    /**
     * 将list转成String
     *
     * @param list
     */
    public static String listToJson(List<Object> list){
        Type type = new TypeToken<List<Object>>(){}.getType();
        String result = null;
        try {
            result = gson.toJson(list, type);
        }catch (Exception e){
            Logger.e(e, e.getMessage());
        }
        return result;
    }
    /**
     * 将jsonString转成对象,不支持复杂的List，比如List<List<Student>>...
     *
     * @param jsonString
     */
    public static <T> T jsonToClass(String jsonString, Class<T> beanClass) {
        T result = null;
        try {
            result = gson.fromJson(jsonString, beanClass);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return result;
    }

    public static String classToJson(Object object) {
        String result = null;
        try {
            result = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将jsonString转成List<对象>
     *
     * @param jsonString
     */
    public static <T> List<T> jsonToClassList(String jsonString, Class<? extends T> T) {
        List<T> tList = new ArrayList<T>();
        // The outer parse sits outside the try, so malformed text or a top-level value that is not
        // an array throws instead of returning an empty list.
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            try {
                // A failing element is logged and skipped, so the result may be shorter than the
                // array.
                tList.add(gson.fromJson(elem, T));
            } catch (JsonSyntaxException e) {
                Logger.e(e, e.getMessage());
            }
        }
        return tList;
    }

    /**
     * 将对象List 转成String
     *
     * @param list
     */
    public static String classListToJson(Object list) {
        // The declared type is List<Object> whatever is passed in, so Gson writes each element by
        // its own runtime class.
        Type type = new TypeToken<List<Object>>(){}.getType();
        String result = null;
        try {
            result = gson.toJson(list, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
