package com.google.firebase.crashlytics.internal;

import android.util.Log;

// Stand-in for Crashlytics' internal Logger (not served): w(message) writes a warning to the log.
public class Logger {
    public static final String TAG = "FirebaseCrashlytics";

    private static final Logger DEFAULT = new Logger();

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void w(String message) {
        Log.w(TAG, message);
    }
}
