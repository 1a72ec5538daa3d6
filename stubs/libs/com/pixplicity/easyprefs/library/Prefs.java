/*
 * Stand-in for the com.pixplicity.easyprefs library, which no registry here serves: only the members
 * that LTMS calls, kept in Android's SharedPreferences.
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {
    /**
     * Stays null until Builder.build() runs, so the getters throw NullPointerException before
     * that, where the library throws its own RuntimeException.
     */
    private static SharedPreferences mPrefs;

    private Prefs() {
    }

    public static String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public static SharedPreferences.Editor edit() {
        return mPrefs.edit();
    }

    public static final class Builder {
        private Context mContext;
        private int mMode = Context.MODE_PRIVATE;
        private String mPrefsName;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mPrefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            mPrefs = mUseDefault
                    ? PreferenceManager.getDefaultSharedPreferences(mContext)
                    : mContext.getSharedPreferences(mPrefsName, mMode);
        }
    }
}
