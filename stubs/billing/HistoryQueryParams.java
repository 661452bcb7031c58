// Stand-in for Play Billing's QueryPurchaseHistoryParams (the library is not served): the product
// type ("inapp" or "subs") whose purchase history is asked for.
package billing;

public final class HistoryQueryParams {
    private final String productType;

    public HistoryQueryParams(Builder builder) {
        this.productType = builder.getProductType();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }
    }
}
