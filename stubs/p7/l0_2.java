// Stands for Play Billing's internal purchases-query task (not served): asks the client for the purchases of one product type and hands them to the listener.
package p7;

import com.android.billingclient.api.PurchasesResponseListener;
import java.util.concurrent.Callable;
import purchases.PurchaseClient;

public final class l0_2 implements Callable<Object> {
    public final PurchaseClient a;
    public final String b;
    public final PurchasesResponseListener c;

    public l0_2(PurchaseClient client, String productType, PurchasesResponseListener listener) {
        this.a = client;
        this.b = productType;
        this.c = listener;
    }

    @Override
    public Object call() {
        a.queryPurchases(b, (result, purchases) -> {
            c.a(result, purchases);
            return kotlin.Unit.INSTANCE;
        });
        return null;
    }
}
