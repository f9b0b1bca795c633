package com.core.androidlibraly.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.core.androidlibraly.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Local manager for all date and time related operations on the application.<br>
 * <br>
 * <p>
 * Singleton object contains these Date Formatters:<br>
 * - Long date format : ISO 8601 format + 24h time<br>
 * - Long date format (abbreviated) : abbreviated day & month in the local language<br>
 * - Short date format: ISO 8601 date only<br>
 * - Short time format and short duration format, both 24 hours<br>
 * </p>
 */
public class TimeUtils {

    /**
     * ISO-8601 format
     */
    public static final String DATE_LONG_FULL = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * ISO-8601 format only date part
     */
    public static final String DATE_SIMPLE = "yyyy-MM-dd";

    /**
     * Short 24 hour format
     */
    private static final String TIME_SHORT = "HH:mm";

    /**
     * Short 24 hour format for duration, loaded from resources
     */
    private static String TIME_SHORT_DURATION;

    /**
     * Long format with abbreviated day and month name
     */
    private static final String DATE_LONG_ABBR = "EEE dd MMM yyyy";

    /**
     * Keys into the formatter cache; LONG_ABBR is 0, the others run 1 to 4. Any other ID makes
     * getDateFormatter return null without caching anything.
     */
    public static final int DATE_FORMAT_LONG_FULL = 1;
    public static final int DATE_FORMAT_SIMPLE = 2;
    public static final int DATE_FORMAT_LONG_ABBR = 0;
    public static final int TIME_FORMAT_SHORT = 3;
    public static final int TIME_FORMAT_SHORT_DURATION = 4;

    private static TimeUtils manager = null;
    private Resources mResources;

    /**
     * Holds one lazily built formatter per format ID. SimpleDateFormat is not thread-safe, and
     * every caller shares these instances.
     */
    private SparseArray<SimpleDateFormat> mDateFormatters = new SparseArray<>();

    /**
     * Starts as EN_GB, so the first getGTLocale call on a device set to another supported locale
     * triggers init().
     */
    private GTLocale mCurrentLocale = GTLocale.EN_GB;

    /**
     * @param context the current application context
     */
    private TimeUtils(Context context) {
        mResources = context.getResources();
        init();
    }

    private void init() {
        // The pattern is re-read on every locale change so it follows the resource for the new
        // configuration.
        TIME_SHORT_DURATION = mResources.getString(R.string.time_duration_format);
        applyNewLocale();
    }

    /**
     * Clears the cached SimpleDateFormatters so they are recreated with the current locale.
     */
    private void applyNewLocale() {
        // Swapping in an empty cache makes every formatter get rebuilt with the new Locale the
        // next time it is requested.
        mDateFormatters = new SparseArray<>();
    }

    public SimpleDateFormat getDateFormatter(int formatterID) {
        SimpleDateFormat result;
        // if we have already initialized the SimpleDateFormatter - return it
        if (mDateFormatters.get(formatterID) != null) {
            result = mDateFormatters.get(formatterID);
        }
        else {
            result = null;
            // This call can itself run init() and replace mDateFormatters. The put below then goes
            // into the new cache.
            Locale currentLocale = getGTLocale().getLocale();

            // get pattern depending on formatter type and create instance

            String dateFormat;
            switch (formatterID) {
                case DATE_FORMAT_LONG_ABBR:
                    dateFormat = DATE_LONG_ABBR;
                    result = new SimpleDateFormat(dateFormat, currentLocale);
                    mDateFormatters.put(DATE_FORMAT_LONG_ABBR, result);
                    break;
                case DATE_FORMAT_LONG_FULL:
                    dateFormat = DATE_LONG_FULL;
                    result = new SimpleDateFormat(dateFormat, currentLocale);
                    mDateFormatters.put(DATE_FORMAT_LONG_FULL, result);
                    break;
                case DATE_FORMAT_SIMPLE:
                    dateFormat = DATE_SIMPLE;
                    result = new SimpleDateFormat(dateFormat, currentLocale);
                    mDateFormatters.put(DATE_FORMAT_SIMPLE, result);
                    break;
                case TIME_FORMAT_SHORT:
                    dateFormat = TIME_SHORT;
                    result = new SimpleDateFormat(dateFormat, currentLocale);
                    mDateFormatters.put(TIME_FORMAT_SHORT, result);
                    break;
                case TIME_FORMAT_SHORT_DURATION:
                    dateFormat = TIME_SHORT_DURATION;
                    result = new SimpleDateFormat(dateFormat, currentLocale);
                    // A duration stored as milliseconds is formatted as a time of day. GMT stops
                    // the device offset from being added, so 5400000 ms gives 01:30 and not 02:30
                    // in UTC+1.
                    result.setTimeZone(TimeZone.getTimeZone("GMT"));
                    mDateFormatters.put(TIME_FORMAT_SHORT_DURATION, result);
                    break;
            }
        }
        return result;
    }

    /**
     * Gets the instance of this Singleton object.
     * @param context the current application context
     * @return the instance
     */
    public static final synchronized TimeUtils getInstance(Context context) {
        // The first caller's Context supplies the Resources that are kept for the life of the
        // process.
        if (manager == null) {
            manager = new TimeUtils(context);
        }
        return manager;
    }

    /**
     * Enumerate containing the various locales handled by the mobile application.
     */
    public enum GTLocale {
        // @formatter:off
        NL_NL("NL_NL", new Locale("nl", "NL")),
        FR_FR("FR_FR", Locale.FRANCE),
        EN_GB("EN_GB", Locale.UK),
        ES_ES("ES_ES", new Locale("es", "ES")),
        DE_DE("DE_DE", Locale.GERMANY),
        IT_IT("IT_IT", Locale.ITALY);
        // @formatter:on

        private String name;
        private Locale locale;

        GTLocale(String name, Locale javaLocale) {
            this.name = name;
            this.locale = javaLocale;
        }

        private static Map<String, GTLocale> nameToEnumMapping = new HashMap<>();

        static {
            for (GTLocale s : GTLocale.values()) {
                // Keys are upper-cased with Locale.US so case mapping does not depend on the
                // device locale, for example the Turkish dotless i.
                nameToEnumMapping.put(s.name.toUpperCase(Locale.US), s);
            }
        }

        /**
         * Transform a {@code String} code to GTLocale.<br>
         * Default if non found will be EN_GB.<br>
         *
         * @param lang String to be transformed to  enumeration
         * @return the enumeration for the parameter.
         */
        public static GTLocale fromName(String lang) {
            GTLocale language = null;
            // An empty or null code, or any unknown one, falls back to EN_GB.
            if (!TextUtils.isEmpty(lang)) {
                language = nameToEnumMapping.get(lang.toUpperCase(Locale.US));
            }
            if (language == null) {
                language = EN_GB;
            }
            return language;
        }

        public Locale getLocale() {
            return locale;
        }

        @Override
        public String toString() {
            return locale != null ? String.format(Locale.US, "%s_%s", locale.getLanguage(), locale.getCountry()) : "";
        }

    }

    public GTLocale getGTLocale() {
        // Locale.toString() yields values like "fr_FR". After upper-casing, this matches the enum
        // keys. A locale with a variant or script, such as "en_US" or "de_AT", is not a key and
        // maps to EN_GB.
        String localeStr = mResources.getConfiguration().locale.toString();
        GTLocale fromName = GTLocale.fromName(localeStr);
        // Resources and formatters are rebuilt only when the supported locale actually changes, so
        // repeated calls cost one map lookup.
        if (mCurrentLocale != fromName) {
            mCurrentLocale = fromName;
            init();
        }
        return mCurrentLocale;
    }

    public String getGTLanguageCode() {
        Locale javaLocale = getGTLocale().getLocale();
        return javaLocale.getLanguage();
    }

    public String getGTLanguageName() {
        Locale javaLocale = getGTLocale().getLocale();
        return String.format(javaLocale, "%s-%s", javaLocale.getLanguage(), javaLocale.getCountry());
    }

    /**
     * Returns the time/date formatted to the GTLocale (loading resources and applying
     * the default SimpleDateFormat if current GTLocale has changed).<br>
     * String formatting are available defined in constants<br>
     *
     * @param pattern the formatter type constant to use
     * @param date    the date to transform
     * @return formatted date, or an empty string if the date is null
     */
    public String getFormattedDate(int pattern, Date date) {
        // This is called only for its side effect of refreshing the locale. The returned value is
        // not used.
        getGTLocale();
        return date != null ? getFormattedDate(pattern, date.getTime()) : "";
    }

    /**
     * Returns the time/date formatted to the GTLocale (loading resources and applying
     * the default SimpleDateFormat if current GTLocale has changed).<br>
     * String formatting are available defined in constants<br>
     *
     * @param pattern       the formatter type constant to use
     * @param timeInMillies the date to transform in milliseconds
     * @return formatted date
     */
    public String getFormattedDate(int pattern, long timeInMillies) {
        getGTLocale();
        SimpleDateFormat simpleDateFormat = getDateFormatter(pattern);
        // A format ID outside 0 to 4 yields a null formatter here, which throws
        // NullPointerException.
        return simpleDateFormat.format(timeInMillies);
    }

    public String getFormattedDateLongAbbr(String dateAsString) {
        String newDate = "";
        // Expects "yyyy-MM-dd" input. On a parse failure this returns "" after logging the stack
        // trace.
        SimpleDateFormat simpleDateFormat = getDateFormatter(DATE_FORMAT_SIMPLE);
        try {
            // A null string does not throw ParseException, so it is not caught by the handler
            // below.
            Date date = simpleDateFormat.parse(dateAsString);
            newDate = getFormattedDate(DATE_FORMAT_LONG_ABBR, date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public String getFormattedTimeShort(String dateAsString) {
        String newTime = "";
        // Expects "yyyy-MM-dd'T'HH:mm:ss" input and returns "" when it cannot be parsed.
        SimpleDateFormat simpleDateFormat = getDateFormatter(DATE_FORMAT_LONG_FULL);
        try {
            Date date = simpleDateFormat.parse(dateAsString);
            newTime = getFormattedDate(TIME_FORMAT_SHORT, date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;
    }
}
