// Stand-in for AppLovin MAX (an ad service that can't be had here): an interstitial that is ready
// once loaded and, when shown, reports that it was displayed and then hidden; shown when not
// ready, it reports that display failed.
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
        if (listener == null) return;
        if (!ready) {
            listener.onAdDisplayFailed(this, () -> "ad not ready");
            return;
        }
        ready = false;
        listener.onAdDisplayed(this);
        listener.onAdHidden(this);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
