/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), a server no registry here serves:
 * a reference's download URL is its path under the base location given by the Java system
 * property "storage.base.url" (default http://localhost:8090/, a file server on this machine).
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
