package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Tells whether the user holds any of the store purchases that were looked up.
 */
public final class SkuMapper implements Function<List<Purchase>, Boolean> {

    public static final SkuMapper INSTANCE = new SkuMapper();

    private SkuMapper() {
    }

    @Override
    public Boolean apply(List<Purchase> purchases) {
        return !purchases.isEmpty();
    }
}
