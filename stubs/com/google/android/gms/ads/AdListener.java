// Stand-in for the ads SDK's listener: ads are a service not rebuilt here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
