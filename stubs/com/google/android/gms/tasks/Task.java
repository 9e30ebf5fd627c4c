// Stand-in for Play services' Task: its work runs later on the main thread, then the task
// completes and calls its listeners.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public Task(final Runnable work) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                    successful = true;
                } catch (RuntimeException e) {
                    successful = false;
                }
                complete = true;
                for (OnCompleteListener<T> listener : listeners) {
                    listener.onComplete(Task.this);
                }
            }
        });
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The activity is ignored; the library drops the listener when that activity stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
