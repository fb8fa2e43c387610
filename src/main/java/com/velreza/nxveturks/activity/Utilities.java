/*
 * Writes debug log lines under one tag shared by the app.
 */
package com.velreza.nxveturks.activity;

import android.util.Log;

public class Utilities {
    public static final String TAG = "NovelasTurcas";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
