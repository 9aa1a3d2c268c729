/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves.
 * Accounts live in memory: one created here signs in with its password; a wrong password, an
 * unknown email or a taken email fails the Task. Nothing is sent anywhere; password resets are
 * only recorded. reset() drops all state (call it between tests).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final List<String> passwordResetEmails = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email or password is wrong."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult() {});
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString()));
        return signInWithEmailAndPassword(email, password);
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account with this email."));
        }
        passwordResetEmails.add(email);
        return Tasks.forResult(null);
    }

    /** The emails a password reset was sent for, oldest first. */
    public List<String> getPasswordResetEmails() {
        return passwordResetEmails;
    }
}
