// Stand-in for AppLovin MAX (an ad service that can't be had here): an interstitial that is ready
// once loaded and, when shown, reports that it was displayed and then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || listener == null) return;
        ready = false;
        listener.onAdDisplayed(this);
        listener.onAdHidden(this);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
