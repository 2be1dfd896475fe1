package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.Logger;

// Stand-in for Firebase Crashlytics (not served; no Firebase project on this machine):
// recordException writes the exception to the log instead of sending it.
public class FirebaseCrashlytics {

    public static FirebaseCrashlytics getInstance() {
        return FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        Log.e(Logger.TAG, "Recorded exception", throwable);
    }
}
