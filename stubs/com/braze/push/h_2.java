// Hidden name for an R8 API-level outline class: a() stands before the API 26 NotificationChannel calls and does no work of its own.
package com.braze.push;

public final class h_2 {

    private h_2() {
    }

    public static void a() {
    }
}
