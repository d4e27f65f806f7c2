// Stand-in for the Google Mobile Ads SDK, which no registry serves here: callbacks of an ad load.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called on the main thread when a load ends without an ad (with this stand-in, every load). */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
