// Stand-in for the ad SDK's interstitial: no ad network here, so it serves a blank ad that loads at
// once and is closed as soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private b.b.b.a.a.b_2 listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(b.b.b.a.a.b_2 listener) {
        this.listener = listener;
    }

    public void load(b.b.b.a.a.d_2 request) {
        loaded = true;
        // Calls back synchronously; the real SDK reports load results later.
        listener.e();
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        loaded = false;
        listener.d();
        listener.a();
    }
}
