package com.exlusoft.otoreport.library;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.R;

/**
 * The app's settings, read when a screen creates it.
 */
public class setting {
    /**
     * "yes" when the app has a bottom navigation bar.
     */
    public static String bottomNav = "no";
    /**
     * The app server's address: the "server" setting, else the shipped default.
     */
    public static String server;

    public setting(Context context) {
        server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server", context.getString(R.string.server_default));
    }
}
