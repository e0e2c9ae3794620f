// Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions, not served):
// hands out callable functions by name (see HttpsCallableReference: no function can be reached).
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static FirebaseFunctions instance;

    private final String region;

    private FirebaseFunctions(String region) {
        this.region = region;
    }

    /** The functions of the default region, us-central1. */
    public static synchronized FirebaseFunctions getInstance() {
        // This stub needs no FirebaseApp, whereas Firebase throws IllegalStateException when the
        // default app is not initialized.
        if (instance == null) {
            instance = new FirebaseFunctions("us-central1");
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    String getRegion() {
        return region;
    }
}
