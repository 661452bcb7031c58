package app.catalog.loaders;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.core.ProductCatalog;
import app.dates.DateParser;

/**
 * Reads the attributes of get-subscription-status's account-status element into a ProductCatalog.
 * Flags are "1" for true; absent attributes leave the catalog's defaults.
 */
public final class SubscriptionAttributesListener implements StartElementListener {
    public final ProductCatalog catalog;

    public SubscriptionAttributesListener(ProductCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public final void start(Attributes attributes) {
        ProductCatalog catalog = this.catalog;
        catalog.id = attributes.getValue("subscription-id");
        catalog.name = attributes.getValue("subscription-name");
        catalog.code = attributes.getValue("subscription-code");
        catalog.type = attributes.getValue("subscription-type");
        catalog.skus = attributes.getValue("product-id");
        catalog.subscriptionStatus = attributes.getValue("subscription-status");
        catalog.statusMessage = attributes.getValue("status-message");
        catalog.isTrial = "1".equals(attributes.getValue("is-trial"));
        catalog.isFree = "1".equals(attributes.getValue("is-free"));
        catalog.authorized = "1".equals(attributes.getValue("authorized"));
        catalog.isAvailable = "1".equals(attributes.getValue("is-available"));
        catalog.serviceWideSearch = "1".equals(attributes.getValue("service-wide-search"));
        catalog.adFree = "1".equals(attributes.getValue("ad-free"));
        catalog.credits = toInt(attributes.getValue("credits"));
        catalog.priority = toInt(attributes.getValue("priority"));
        String endDate = attributes.getValue("end-date");
        if (endDate != null && !endDate.isEmpty()) {
            try {
                catalog.endDate = DateParser.parse(endDate);
            } catch (Exception e) {
                xz.a_2.a(e);
            }
        }
    }

    /** The number in [value]; 0 when it is absent or not a number. */
    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
