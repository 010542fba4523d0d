// Stand-in for the ads SDK's interstitial: ads are a service not rebuilt here. No ad ever loads,
// so isLoaded() stays false and callers take their no-ad branches; nothing touches a network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
