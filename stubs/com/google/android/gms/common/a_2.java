// Hidden name for Play Services' GoogleApiAvailabilityLight: b is the shared instance, a the client's required version, b(context, version) = isGooglePlayServicesAvailable.
package com.google.android.gms.common;

import android.content.Context;

public class a_2 extends GoogleApiAvailabilityLight {

    public static final int a = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    public static final a_2 b = new a_2();

    a_2() {
        super();
    }

    /** ConnectionResult.SUCCESS when Play Services at minApkVersion or newer is usable. */
    public int b(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
