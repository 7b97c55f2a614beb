// Stand-in for AppLovin MAX (an ad service that can't be had here): why an ad failed.
package com.applovin.mediation;

public interface MaxError {
    String getWaterfall();
}
