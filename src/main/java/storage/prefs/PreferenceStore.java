/*
 * Base class for preference-backed stores: each subclass names its file through getPrefsName, and
 * the typed getters and putString all go through getPrefs. Every read passes a default that is
 * returned when the key is missing.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public abstract class PreferenceStore {
    /**
     * Belongs to each instance, not the class, and is keyed by getPrefsName(), so a store with a
     * fixed name holds one entry.
     */
    private HashMap<String, SharedPreferences> prefsCache = new HashMap<>();

    protected PreferenceStore() {
    }

    protected boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * On the first call, opens the named file in MODE_PRIVATE and caches it. Later calls return
     * the cached handle even if a different Context is passed. getPrefsName() is called up to
     * three times here, so it must return the same value each time.
     */
    protected SharedPreferences getPrefs(Context context) {
        if (prefsCache.containsKey(getPrefsName())) {
            return prefsCache.get(getPrefsName());
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        prefsCache.put(getPrefsName(), prefs);
        return prefs;
    }

    protected abstract String getPrefsName();

    protected String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    protected void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    protected int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    protected long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }
}
