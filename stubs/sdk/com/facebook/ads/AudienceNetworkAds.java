// Stand-in for Meta Audience Network (an ad service that can't be had here): initialisation only.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
