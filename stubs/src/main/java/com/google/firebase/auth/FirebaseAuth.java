// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served). There is no
// Firebase project here: nobody is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser = null;

    private FirebaseAuth() {
    }

    /**
     * This stub never throws, whereas Firebase throws IllegalStateException when no default
     * FirebaseApp is initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user: always null here. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
