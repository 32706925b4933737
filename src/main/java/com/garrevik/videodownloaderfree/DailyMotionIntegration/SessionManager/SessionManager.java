package com.garrevik.videodownloaderfree.DailyMotionIntegration.SessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The stored user settings. "name" holds the player's theme colour as a decimal integer, or null
 * while none is stored.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    public static final String KEY_NAME = "name";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        return user;
    }
}
