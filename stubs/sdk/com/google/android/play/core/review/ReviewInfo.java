// Stand-in for Play Core (the Play Store host; the 1.x library is not served): a granted review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
