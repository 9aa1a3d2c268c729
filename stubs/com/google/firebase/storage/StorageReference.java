/*
 * Stand-in for Firebase Storage's StorageReference (com.google.firebase.storage): a path whose
 * download URL is the path under the base location FirebaseStorage describes.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.parse(System.getProperty("storage.base.url", "http://localhost:8090/") + path));
    }
}
