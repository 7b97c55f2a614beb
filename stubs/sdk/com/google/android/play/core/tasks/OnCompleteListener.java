// Stand-in for Play Core (the Play Store host; the 1.x library is not served): a task's completion callback.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
