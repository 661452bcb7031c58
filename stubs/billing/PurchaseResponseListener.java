// Stand-in for Play Billing's PurchaseHistoryResponseListener (the library is not served): gets the
// result of a purchase history query and its records, null when the query returned none.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseResponseListener {
    void onPurchaseResponse(BillingResult billingResult, List<?> list);
}
