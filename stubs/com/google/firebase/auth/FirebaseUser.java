/*
 * Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth): the signed-in
 * account, of which the app only reads the uid.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
