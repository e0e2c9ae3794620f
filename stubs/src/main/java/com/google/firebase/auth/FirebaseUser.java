// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a signed-in user.
// There is no Firebase project here, so no user is ever signed in.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
