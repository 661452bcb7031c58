// Hidden name for Play Billing's BillingResult (stand-in; the library is not served): a = response code, b = debug message.
package com.android.billingclient.api;

public final class c_2 {

    public final int a;

    public final String b;

    public c_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
