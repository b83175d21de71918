/*
 * Static helpers that read and write the app's default SharedPreferences. Reads take a
 * caller-supplied default, and writes go through an editor saved with apply(). Every method is
 * synchronized on the class, so calls into this class run one at a time, although apply() still
 * writes to disk in the background. Besides the typed get/set pairs, it can wipe every entry, or
 * remove only the keys held in String fields of a constants class whose field names share a
 * prefix.
 */
package com.braviza.apartmentlock.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PrefUtil {

    public static synchronized String getStringValue(Context context, String key, String defVal) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defVal when the key is absent; a value stored under this key with another type
        // makes getString throw ClassCastException.
        return preferences.getString(key, defVal);
    }

    public static synchronized void setStringValue(Context context, String key, String val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, val);
        // apply() updates the in-memory map at once and persists asynchronously, so a get right
        // after this call already sees val.
        editor.apply();
    }

    public static synchronized int getIntValue(Context context, String key, int defVal) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, defVal);
    }

    public static synchronized void setIntValue(Context context, String key, int val) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static synchronized void setLongValue(Context context, String key, long value) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static synchronized long getLongValue(Context context, String key, long defValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, defValue);
    }

    public static synchronized boolean getBooleanValue(Context context, String key, boolean defVal) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defVal);
    }

    public static synchronized void setBooleanValue(Context context, String key, boolean val) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static synchronized Set<String> getStringSetValue(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The set from getStringSet must not be modified, so a copy is returned that callers may
        // change freely; a missing key yields an empty set, never null.
        return new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
    }

    public static synchronized void setStringSetValue(Context context, String key, Set<String> vals) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet(key, vals);
        editor.apply();
    }

    public static synchronized void clear(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Removes every entry in the default preferences file, including keys never written
        // through this class.
        editor.clear();
        editor.apply();
    }
    /**
     * Same as the four-argument form with nothing excluded.
     */
    public static synchronized void clear(Context context, Class keys, String prefix) {
        clear(context, keys, prefix, new String[0]);
    }
    public static synchronized void clear(Context context, Class keys, String prefix, String[] exclude) {
        // getDeclaredFields sees only fields declared on keys itself, not inherited ones.
        Field[] fields = keys.getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return;
        }
        // Exclusions are matched against field names, not preference keys; a null exclude array
        // throws NullPointerException here.
        Set<String> excluded = new HashSet<>(Arrays.asList(exclude));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (Field f : fields) {
            // Example: with prefix "KEY_", fields KEY_TOKEN and KEY_NAME, and exclude
            // {"KEY_NAME"}, only the key stored in KEY_TOKEN is removed.
            if (f.getName().startsWith(prefix) && !excluded.contains(f.getName())) {
                if (f.getType().equals(String.class)) {
                    try {
                        // The field's String value, not its name, is the key removed; for a static
                        // field the object passed to get is ignored, and an inaccessible field is
                        // printed and skipped.
                        editor.remove((String) f.get(context));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // All removals are committed together in one apply().
        editor.apply();
    }
}
