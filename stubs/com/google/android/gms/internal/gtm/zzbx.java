// Stand-in for Google Analytics v4's service container (com.google.android.gms.internal.gtm.zzbx, not served): zzg(context) = the process-wide container, zzc() = its GoogleAnalytics, whose d is the container each new Tracker is built on.
package com.google.android.gms.internal.gtm;

import android.content.Context;

public class zzbx {

    private static volatile zzbx instance;

    private final Analytics analytics = new Analytics(this);

    private zzbx() {
    }

    public static zzbx zzg(Context context) {
        if (instance == null) {
            synchronized (zzbx.class) {
                if (instance == null) {
                    instance = new zzbx();
                }
            }
        }
        return instance;
    }

    public final Analytics zzc() {
        return analytics;
    }

    /** Stands for GoogleAnalytics: the shared analytics instance of the container. */
    public static final class Analytics {
        public final zzbx d;

        Analytics(zzbx container) {
            this.d = container;
        }
    }
}
