/*
 * Builds a fresh banner view for the ad unit named in the native_ad_unit string, puts it into the
 * given placeholder and starts a default ad request; subclasses reuse loadAd for their own
 * placements.
 */
package com.eltefen.englishtomalaytranslator.GlobalUtil;

import android.app.Activity;
import android.widget.FrameLayout;

import com.eltefen.englishtomalaytranslator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads an ad from the ads SDK into a placeholder of a screen.
 */
public class GoogleAdHelper {
    final Activity activity;

    public GoogleAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadShortNativeAd(FrameLayout placeholder) {
        loadAd(placeholder);
    }

    void loadAd(FrameLayout placeholder) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.native_ad_unit));
        // Clearing first keeps repeated loads from stacking several ad views in one placeholder.
        placeholder.removeAllViews();
        placeholder.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
