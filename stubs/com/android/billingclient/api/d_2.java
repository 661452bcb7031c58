// Hidden name for Play Billing's ProductDetails (stand-in; the library is not served): the product id and type.
package com.android.billingclient.api;

public final class d_2 {

    public final String productId;

    public final String productType;

    public d_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
