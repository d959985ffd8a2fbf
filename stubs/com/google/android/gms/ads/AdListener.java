package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener (an ad service, not rebuilt here): every event does nothing. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
