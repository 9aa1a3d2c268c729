/*
 * Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase.database). The
 * in-memory database never fails, so none is ever made; the app only receives it in onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
