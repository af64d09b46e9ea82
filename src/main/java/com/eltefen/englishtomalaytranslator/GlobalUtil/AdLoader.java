package com.eltefen.englishtomalaytranslator.GlobalUtil;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The banner and native ad placements, loaded the same way as GoogleAdHelper's.
 */
public class AdLoader extends GoogleAdHelper {

    public AdLoader(Activity activity) {
        super(activity);
    }

    public void loadNativeBannerAd(FrameLayout placeholder) {
        loadAd(placeholder);
    }

    public void loadNativeAd(FrameLayout placeholder) {
        loadAd(placeholder);
    }
}
