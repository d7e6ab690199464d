/*
 * Every instance opens the same private "factory" file, so keys are shared across the whole app.
 * put uses apply, which updates memory at once and disk later, so a get right after it already
 * sees the value.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences. */
public class SharedPreferenceService {
    private final SharedPreferences mPreferences;

    public SharedPreferenceService(Context context) {
        mPreferences = context.getSharedPreferences("factory", Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
