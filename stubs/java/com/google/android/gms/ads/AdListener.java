// Stand-in for the Google Mobile Ads SDK's listener: the stand-in ads never call it, as none loads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
