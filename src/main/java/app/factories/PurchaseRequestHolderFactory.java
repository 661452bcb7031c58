/*
 * Each get() pulls a RequestClient from the held provider and wraps it in a new
 * PurchaseRequestHolder; no instance is reused.
 */
package app.factories;

import app.network.RequestClient;
import javax.inject.Provider;

public final class PurchaseRequestHolderFactory implements ct.d_2 {
    public final Provider<RequestClient> requestClientProvider;

    public PurchaseRequestHolderFactory(ct.d_2 provider) {
        this.requestClientProvider = provider;
    }

    @Override
    public final Object get() {
        RequestClient requestClient = this.requestClientProvider.get();
        return new PurchaseRequestHolder(requestClient);
    }
}
