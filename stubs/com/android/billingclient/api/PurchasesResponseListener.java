// Stand-in for Play Billing's PurchasesResponseListener (the library is not served): a = onQueryPurchasesResponse.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void a(c_2 result, List<?> purchases);
}
