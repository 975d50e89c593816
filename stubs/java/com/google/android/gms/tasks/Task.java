// Stand-in for com.google.android.gms.tasks.Task: a task that has already completed with its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    // The task succeeded, so a failure listener is never called.
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
