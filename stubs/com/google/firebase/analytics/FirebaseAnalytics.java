// Stand-in for Firebase Analytics: one instance per app, holding the measurement client.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.s1_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final s1_2 a = new s1_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
