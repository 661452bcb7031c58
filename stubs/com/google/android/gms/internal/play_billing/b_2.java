// Hidden name for Play Billing's internal immutable list holder: f is the empty purchases list reported with a failed query.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class b_2 {

    public static final List<Object> f = Collections.emptyList();

    private b_2() {
    }
}
