// Stands for Play Billing's internal timeout task of a purchases query (not served): reports the timeout to the listener with no purchases.
package p7;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.c_2;
import purchases.PurchaseClient;

public final class i0_2 implements Runnable {
    public final PurchaseClient a;
    public final PurchasesResponseListener b;

    public i0_2(PurchaseClient client, PurchasesResponseListener listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void run() {
        b.a(new c_2(-3, "Timeout communicating with service."), com.google.android.gms.internal.play_billing.b_2.f);
    }
}
