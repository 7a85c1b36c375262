// Stand-in for com.google.android.gms.tasks.Tasks: makes the completed tasks that the location
// stand-ins return.
package com.google.android.gms.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
