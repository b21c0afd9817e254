// Stand-in for Firebase Storage (com.google.firebase.storage), written for this project.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A path in the bucket; see FirebaseStorage for where objects are fetched from. */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // The path is joined exactly as given, with no slash clean-up, unlike Firebase, which
        // drops leading and trailing slashes and merges repeated ones.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Downloads the object on a background thread. The task fails when the server does not answer
     * 200 or the object is larger than maxDownloadSizeBytes.
     */
    public Task<byte[]> getBytes(final long maxDownloadSizeBytes) {
        final TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(download(maxDownloadSizeBytes));
                } catch (Exception e) {
                    // Listeners get the raw exception, such as an IOException for a bad status or
                    // an oversized object, where Firebase fails the task with a StorageException.
                    source.setException(e);
                }
            }
        }, "storage-download").start();
        return source.getTask();
    }

    private byte[] download(long maxDownloadSizeBytes) throws IOException {
        URL url = new URL(System.getProperty("storage.base.url") + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    bytes.write(buffer, 0, n);
                    if (bytes.size() > maxDownloadSizeBytes) {
                        throw new IOException("Object " + path + " is larger than " + maxDownloadSizeBytes + " bytes");
                    }
                }
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
