// Stands for Play Billing's QueryPurchasesParams (not served): a = the product type; a_2 = its Builder.
package p7;

public final class h_2 {

    public final String a;

    public h_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        /** "inapp" or "subs". */
        public String a;

        public a_2() {
        }
    }
}
