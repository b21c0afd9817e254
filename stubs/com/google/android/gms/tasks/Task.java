// Stand-in for Google Play services tasks (com.google.android.gms.tasks), written for this project.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The result of some work, handed to its listeners on the main thread. A listener added after the
 * work ended is still called, on a later turn of the main thread.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final ArrayList<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /** Call on the main thread. */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    /** Call on the main thread. */
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }

    /** Ends the task from any thread; the listeners run on the main thread. */
    void complete(final TResult result, final Exception exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Task.this.complete = true;
                Task.this.result = result;
                Task.this.exception = exception;
                if (exception == null) {
                    for (OnSuccessListener<? super TResult> listener : successListeners) {
                        listener.onSuccess(result);
                    }
                } else {
                    for (OnFailureListener listener : failureListeners) {
                        listener.onFailure(exception);
                    }
                }
                successListeners.clear();
                failureListeners.clear();
            }
        });
    }
}
