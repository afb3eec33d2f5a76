/*
 * Stand-in for the Google Mobile Ads SDK's ad service. There is no ad service here: every load
 * fails with a network error, reported on the main thread as the SDK does, and nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdService {
    private AdService() {
    }

    /** Reports the failure of a load to the given callback on the main thread. */
    public static void failLoad(Runnable onFailure) {
        new Handler(Looper.getMainLooper()).post(onFailure);
    }
}
