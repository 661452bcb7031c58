/*
 * SAX start-element listener that builds one item per element from its attributes and appends it
 * to a caller-supplied list. The mode passed in the constructor selects which item type is built.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import app.article.TextLabel;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import dates.DateFormats;

import java.util.AbstractList;
import java.util.List;

import org.xml.sax.Attributes;

// Mode 0 collects bundle products, any other mode collects text labels.
public final class ProductXmlHandler implements StartElementListener {

    public final int mode;
    public final List items;

    public ProductXmlHandler(AbstractList items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void start(Attributes attrs) {
        switch (mode) {
            case 0: {
                // Integer.parseInt throws a NumberFormatException when the id attribute is missing
                // or not numeric, and that exception stops the parse.
                int id = Integer.parseInt(attrs.getValue("id"));
                String name = attrs.getValue("product-name");
                // Each flag is true only for the attribute value "1"; an absent attribute counts
                // as false.
                boolean subscriptionItem = "1".equals(attrs.getValue("is-subscription"));
                boolean nonConsumable = "1".equals(attrs.getValue("non-consumable"));
                boolean renewable = "1".equals(attrs.getValue("is-renewable"));
                String price = attrs.getValue("price");
                // The limit pairs the parsed issue-date-to value with its issue-date-to-type
                // string. Both come from the same element.
                BundleProduct.IssueDateLimit expiryDate = new BundleProduct.IssueDateLimit(
                        DateFormats.parse(10, 1, attrs.getValue("issue-date-to")),
                        attrs.getValue("issue-date-to-type"));

                BundleProduct product = new BundleProduct(
                        id, name, subscriptionItem, nonConsumable, renewable, price, expiryDate);
                items.add(product);
                return;
            }
            default: {
                // A missing text attribute still adds a label, built from null.
                items.add(new TextLabel(attrs.getValue("text")));
                return;
            }
        }
    }
}
