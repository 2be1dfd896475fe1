package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

// Stand-in for Firebase's FirebaseApp (not served; no Firebase project on this machine): the default
// app always exists, and get(Class) hands out the one component the app asks for, FirebaseCrashlytics.
public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private final FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

    /**
     * The real getInstance throws IllegalStateException before initialization; this one never
     * does.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return type == FirebaseCrashlytics.class ? (T) crashlytics : null;
    }
}
