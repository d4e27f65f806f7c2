package metier;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * The app's ads, through the Mobile Ads SDK (a stand-in here, which serves no ad: every request
 * ends in onAdFailedToLoad, so nothing is shown and nothing waits on an ad).
 */
public class AdMob {
    private static final String NATIVE_AD_UNIT_ID = "native";
    private static final String INTERSTITIAL_AD_UNIT_ID = "interstitial";

    public static void initAdmob(Activity activity) {
        MobileAds.initialize(activity);
    }

    public static void initAds(Activity activity) {
        initAdmob(activity);
    }

    public static void initInter(Activity activity) {
        initAdmob(activity);
    }

    public static void loadInter(Activity activity) {
        request(activity, INTERSTITIAL_AD_UNIT_ID);
    }

    public static String getNativeAdUnitId(Context context) {
        return NATIVE_AD_UNIT_ID;
    }

    /**
     * Asks for one native ad for the view root.
     */
    public void initNativeAdd(Context context, View root) {
        request(context, getNativeAdUnitId(context));
    }

    private static void request(Context context, String adUnitId) {
        new AdLoader.Builder(context, adUnitId).build().loadAd(new AdRequest.Builder().build());
    }
}
