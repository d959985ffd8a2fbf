package com.google.android.gms.ads;

/** Stand-in for AdMob's AdRequest (an ad service, not rebuilt here): a request carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
