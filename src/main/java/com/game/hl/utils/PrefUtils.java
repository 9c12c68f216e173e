/*
 * Every public method reaches the store through prefs(), which binds to the running application on
 * first use, so callers need not call init themselves once an application exists. All writes end
 * in put, which chooses the typed editor call from the value's runtime class. All reads go through
 * getAll(), so a value stored as one type can still be read as another instead of raising a
 * ClassCastException. The remaining methods are plain aliases of put, getString, getBoolean and
 * contains.
 */
package com.game.hl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.game.hl.HaiLiaoApplication;

/**
 * The app's stored settings and session values (the default SharedPreferences). Values keep their
 * type: put/putValue store a Boolean, Integer or Long as such, anything else as text, and null
 * removes the key. Reads of an absent key give "", false or 0.
 */
public final class PrefUtils {

    /**
     * Compared by identity in init, so the preferences object is rebuilt only when a different
     * application arrives.
     */
    private static Context appContext;
    private static SharedPreferences prefs;

    private PrefUtils() {
    }

    /** Binds to the application of {@code context}; null is ignored. */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        // Falls back to the given context itself when getApplicationContext() returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Repeated calls with the same application keep the existing SharedPreferences, which
        // makes the init in prefs() cheap after the first time.
        if (app != appContext) {
            appContext = app;
            prefs = PreferenceManager.getDefaultSharedPreferences(app);
        }
    }

    private static SharedPreferences prefs() {
        // Re-runs init on every access; the application instance is preferred and the reflective
        // lookup is used only when it is null.
        init(HaiLiaoApplication.instance != null ? HaiLiaoApplication.instance : currentApplication());
        // Reached only if no earlier init succeeded and neither source supplied a context.
        if (prefs == null) {
            throw new IllegalStateException("PrefUtils used before the application started");
        }
        return prefs;
    }

    /** The process's Application when it is not HaiLiaoApplication (null if unknown). */
    private static Context currentApplication() {
        try {
            // Invokes the static ActivityThread.currentApplication() by reflection; any failure
            // becomes null, which prefs() turns into the IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- writes

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as text, e.g. a Double 1.5 becomes "1.5" and reads back only
            // through getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates memory at once and writes to disk in the background, with no result
        // reported.
        editor.apply();
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void save(String key, String value) {
        put(key, value);
    }

    public static void saveString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putFlag(String key, boolean value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    // ---- reads

    public static String getString(String key) {
        // A stored Integer 3 comes back as "3"; a missing key comes back as "".
        Object value = prefs().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text "TRUE" or "true" reads as true; "1", other text and a missing key read as false.
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static boolean isShown(String key) {
        return getBoolean(key);
    }

    public static int getInt(String key) {
        Object value = prefs().getAll().get(key);
        // A Long is narrowed, e.g. 4294967297L gives 1.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Trimming lets " 42 " give 42; non-numeric or out-of-int-range text gives 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean hasKey(String key) {
        return contains(key);
    }
}
