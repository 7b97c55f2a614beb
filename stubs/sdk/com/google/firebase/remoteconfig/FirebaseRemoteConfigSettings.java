// Stand-in for Firebase Remote Config (not served; the maker's Firebase project can't be had here):
// fetch settings. The stand-in's fetch never reaches a server, so the interval changes nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
