// Stand-in for the Google Mobile Ads SDK, which no registry serves here: why a load gave no ad.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
