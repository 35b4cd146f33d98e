// Stand-in for the ad service's banner com.google.android.gms.ads.AdView, written for this project:
// an empty view that layouts can hold; it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
