/*
 * SAX start-element listener that turns each product element's attributes into an IapProduct and
 * appends it to a list owned by the caller. Subscriptions are filtered against the cutoff date
 * given at construction, and all other products are always kept.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

public final class IapProductXmlHandler implements StartElementListener {

    public final Date mCutoffDate;
    public final List<IapProduct> mProducts;

    public IapProductXmlHandler(Date cutoffDate, LinkedList<IapProduct> products) {
        mCutoffDate = cutoffDate;
        mProducts = products;
    }

    @Override
    public void start(Attributes attributes) {
        String name = attributes.getValue("product-name");
        String sku = attributes.getValue("sku");
        // Each flag is true only for the exact attribute value "1". A missing attribute or any
        // other value gives false.
        boolean isSubscription = "1".equals(attributes.getValue("is-subscription"));
        boolean isNonConsumable = "1".equals(attributes.getValue("non-consumable"));
        boolean isRenewable = "1".equals(attributes.getValue("is-renewable"));
        String backIssues = attributes.getValue("back-issues");
        String internalBundleId = attributes.getValue("internal-bundle-id");

        IapProduct iapProduct = new IapProduct(
                name, sku, backIssues, internalBundleId, isSubscription, isNonConsumable, isRenewable);

        final Date expiryDate = iapProduct.expiryDate;
        // Keeps non-subscriptions, subscriptions without an expiry date, and subscriptions that
        // expire before the cutoff. For example, with a cutoff of June 1, an expiry of May 1 is
        // kept and an expiry of July 1 is dropped. The cutoff must be non-null once a subscription
        // with an expiry date arrives.
        if (!isSubscription || expiryDate == null || mCutoffDate.after(expiryDate)) {
            mProducts.add(iapProduct);
        }
    }
}
