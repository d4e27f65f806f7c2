// Stand-in for the Google Mobile Ads SDK, which no registry serves here: why a load gave no ad.
package com.google.android.gms.ads;

public final class LoadAdError {

    LoadAdError() {
    }
}
