// Stand-in for Firebase Storage (com.google.firebase.storage), written for this project.
package com.google.firebase.storage;

/**
 * The storage bucket, served over HTTP from the base URL in the system property
 * "storage.base.url": the object at path p is fetched from &lt;base&gt;/p.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
