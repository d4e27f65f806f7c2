// Stand-in for the Google Mobile Ads SDK, which no registry serves here: the type of a native ad,
// of which the stand-in never makes one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
