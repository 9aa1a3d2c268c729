/*
 * Stand-in for Firebase Authentication's AuthResult (com.google.firebase.auth): the result of a
 * successful sign-in or sign-up Task. The app reads nothing from it.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
