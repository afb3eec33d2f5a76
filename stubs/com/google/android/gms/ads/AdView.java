/*
 * Stand-in for the Google Mobile Ads SDK's banner view. With no ad service it stays empty; the
 * app sets no listener on it, so a failed load has no one to tell.
 */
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
