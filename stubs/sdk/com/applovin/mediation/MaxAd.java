// Stand-in for AppLovin MAX (an ad service that can't be had here): an ad that was loaded.
package com.applovin.mediation;

public interface MaxAd {
}
