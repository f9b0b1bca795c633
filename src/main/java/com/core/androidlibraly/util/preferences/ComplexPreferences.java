package com.core.androidlibraly.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Keeps objects in a SharedPreferences file as Gson JSON strings.
 */
public class ComplexPreferences {

    /**
     * Gson instances are thread-safe, so one serves every ComplexPreferences.
     */
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        // One editor for the object's life, so puts pile up until apply(). getObject reads the
        // preferences and does not see puts not yet applied.
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    /**
     * Writes the object's JSON under key; it reaches the file on apply().
     */
    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    public void apply() {
        editor.apply();
    }

    /**
     * The object stored under key, or null when there is none. Throws IllegalArgumentException
     * when the stored JSON does not fit the class.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("Value stored under " + key + " is not a " + classOfT.getName(), e);
        }
    }
}
