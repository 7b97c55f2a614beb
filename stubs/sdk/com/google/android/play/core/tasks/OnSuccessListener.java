// Stand-in for Play Core (the Play Store host; the 1.x library is not served): a task's success callback.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
