// Stand-in for Play Core (the Play Store host; the 1.x library is not served): update types.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
