// Stand-in for Google Play services tasks (com.google.android.gms.tasks), written for this project.
package com.google.android.gms.tasks;

/** The side that ends a Task: the worker calls setResult or setException, from any thread. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
