// Stand-in for Firebase (com.google.firebase:firebase-common, not served): the base of Firebase's
// exceptions.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
