// Stand-in for the Google Mobile Ads SDK's initialisation status: the stand-in never reports one.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
