package com.core.androidlibraly.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Identity of the device: id, model name and SIM operator.
 */
public class SystemUtils {

    /**
     * Changing either name gives every device without an ANDROID_ID a new id.
     */
    private static final String PREFS_NAME = "core_system_utils";
    private static final String KEY_INSTALL_ID = "install_id";

    /**
     * The device's ANDROID_ID. A device that has none gets a random id made on the first call and
     * kept in preferences, so the result is the same on every call and never shorter than 16
     * characters.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The method is synchronized so two first calls cannot each make and store a different id.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            // 32 hex characters once the four dashes are removed.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    /**
     * Maker and model, e.g. "Samsung GT-I9300"; the model alone when it already starts with the
     * maker's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Lower-casing with Locale.US keeps the comparison the same under any default locale.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return capitalize(model);
        }
        // The model is kept as reported; only the maker's first letter is raised.
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Name of the SIM's operator in capitals, e.g. "VIETTEL"; empty when there is no SIM.
     */
    public static String getSimOperatorNam(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm.getSimOperatorName();
        return name == null ? "" : name.toUpperCase(Locale.US);
    }

    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only the first character changes; the rest keeps its case.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
