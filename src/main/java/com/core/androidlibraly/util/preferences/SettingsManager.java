/*
 * Static helpers read and write app settings in one private SharedPreferences file whose name is
 * held in a static field. Every call resolves the file by the name current at call time. Primitive
 * values go through a SharedPreferences editor that is applied at once, while other objects go
 * through ComplexPreferences opened on the same file name. Creating an instance only swaps that
 * shared name, which redirects all later static calls in the process.
 */
package com.core.androidlibraly.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {
    /**
     * Shared by every caller and stays "setting" until an instance is constructed; a null stored
     * here is read back as an empty file name.
     */
    private static String nameSharePreferences = "setting";

    /**
     * Side effect only: the instance holds no state of its own, and the last constructed instance
     * decides which file all static methods use.
     */
    public SettingsManager(String nameSharePreferences) {
        setNameSharePreferences(nameSharePreferences);
    }

    private static final android.content.SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getNameSharePreferences(), Context.MODE_PRIVATE);
    }

    private static final ComplexPreferences getComplexPreferences(Context context) {
        return ComplexPreferences.getComplexPreferences(context, getNameSharePreferences(), Context.MODE_PRIVATE);
    }

    private static final SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static final void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * Stores the double's bit pattern as a long, since SharedPreferences has no double type; read
     * it back only through getDouble, because getLong on the same key returns the raw bits, not
     * the number.
     */
    public static android.content.SharedPreferences.Editor putDouble(final android.content.SharedPreferences.Editor edit, final String key, final double value) {
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }

    /**
     * The default is encoded to bits the same way, so a missing key decodes back to exactly
     * defaultValue.
     */
    public static double getDouble(final android.content.SharedPreferences prefs, final String key, final double defaultValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * Each setter takes the class lock, opens a fresh editor, writes one key and calls apply,
     * which updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static final synchronized void setAppsetting(Context context, String p_Key, String p_Value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(p_Key, p_Value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String p_Key, boolean p_Value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(p_Key, p_Value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String p_Key, long p_Value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(p_Key, p_Value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String p_Key, int p_Value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(p_Key, p_Value);
        apply(editor);
    }

    /**
     * Overload resolution picks this only when the static type is not String, boolean, long or
     * int; a boxed Integer variable, for example, lands here rather than in the int setter.
     */
    public static final synchronized void setAppsetting(Context context, String p_Key, Object p_Value) {
        ComplexPreferences complexPreferences = getComplexPreferences(context);
        complexPreferences.putObject(p_Key, p_Value);
        complexPreferences.apply();
    }

    /**
     * Removes the key through the plain editor, whichever setter stored it.
     */
    public static final synchronized void removeAppsetting(Context context, String p_Key) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(p_Key);
        apply(editor);
    }

    public final static String getAppsetting(Context context, String p_Key) {
        return getAppsettingString(context, p_Key, "");
    }

    public final static String getAppsetting(Context context, String p_Key, String default_value) {
        return getAppsettingString(context, p_Key, default_value);
    }

    public final static String getAppsettingString(Context context, String p_Key) {
        return getAppsettingString(context, p_Key, "");
    }

    /**
     * Getters are not synchronized and read the in-memory values; asking for a key stored under
     * another type makes SharedPreferences throw ClassCastException rather than return the
     * default.
     */
    public final static String getAppsettingString(Context context, String p_Key, String default_value) {
        return getPreferences(context).getString(p_Key, default_value);
    }

    public final static boolean getAppsettingBoolean(Context context, String p_Key) {
        return getAppsettingBoolean(context, p_Key, false);
    }

    public final static boolean getAppsettingBoolean(Context context, String p_Key, boolean default_value) {
        return getPreferences(context).getBoolean(p_Key, default_value);
    }

    /**
     * A missing key reads as 0 here and in the long getter, as "" for strings and as false for
     * booleans.
     */
    public final static int getAppsettingInt(Context context, String p_Key) {
        final int default_value = 0;
        return getAppsettingInt(context, p_Key, default_value);
    }

    public final static int getAppsettingInt(Context context, String p_Key, int default_value) {
        return getPreferences(context).getInt(p_Key, default_value);
    }

    public final static long getAppsettingLong(Context context, String p_Key) {
        return getAppsettingLong(context, p_Key, 0);
    }

    public final static long getAppsettingLong(Context context, String p_Key, long default_value) {
        return getPreferences(context).getLong(p_Key, default_value);
    }

    /**
     * Reads the key through ComplexPreferences on the same file and returns it typed as
     * Class_Type.
     */
    public final static <T> T getAppsettingObject(Context context, Class<T> Class_Type, String p_Key) {
        return getComplexPreferences(context).getObject(p_Key, Class_Type);
    }

    public static String getNameSharePreferences() {
        return nameSharePreferences == null ? "" : nameSharePreferences;
    }

    /**
     * Instance method that writes the static field, so it changes the file for all callers, not
     * just this instance.
     */
    public void setNameSharePreferences(String nameSharePreferences) {
        SettingsManager.nameSharePreferences = nameSharePreferences;
    }
}
