// Stand-in for Play Core (the Play Store host; the 1.x library is not served): the in-app review. The
// store's dialog can't be shown here, so a launched flow completes at once, as the real one does
// when the store decides not to show it.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
