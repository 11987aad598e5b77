package com.ixvavel.revenue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application object. It owns the one private preference file that holds the signed-in user
 * and the token.
 */
public class SmartRevenueApplication extends Application {

    private static final String PREFS_NAME = "smart_revenue";

    public static SmartRevenueApplication getSmartRevenueApp(Context context) {
        // Works only when the manifest names this class as the application; otherwise the cast
        // throws.
        return (SmartRevenueApplication) context.getApplicationContext();
    }

    public SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // A new editor on each call; nothing is written until the caller applies or commits it.
    public SharedPreferences.Editor editSharePrefs() {
        return getSharedPreferences().edit();
    }
}
