// Hidden name for Play Billing's BillingResults constants (stand-in): e = invalid product type (DEVELOPER_ERROR), j = service disconnected.
package com.android.billingclient.api;

public final class f_2 {

    /** DEVELOPER_ERROR (5): the product type is missing or invalid. */
    public static final c_2 e = new c_2(5, "Invalid product type.");

    /** SERVICE_DISCONNECTED (-1): the billing service is not connected. */
    public static final c_2 j = new c_2(-1, "Service connection is disconnected.");

    private f_2() {
    }
}
