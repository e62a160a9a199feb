// Stand-in for MaterialSettings' PreferencesStorageInterface, not served here: item values in the default SharedPreferences.
package com.kenumir.materialsettings.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesStorageInterface implements StorageInterface {
    private final SharedPreferences prefs;

    public PreferencesStorageInterface(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean load(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
