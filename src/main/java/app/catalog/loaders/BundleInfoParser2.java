package app.catalog.loaders;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

import app.bundles.sync.BundleStatus;
import app.core.ProductCatalog;
import app.dates.DateParser;

public final class BundleInfoParser2 implements StartElementListener {
    public final ProductCatalog serviceInfo;

    public BundleInfoParser2(ProductCatalog serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void start(Attributes attributes) {
        ProductCatalog productCatalog = serviceInfo;
        try {
            String value = attributes.getValue("bundle-id");
            String value2 = attributes.getValue("user-bundle-id");
            boolean z = "1".equals(attributes.getValue("is-free-trial-bundle")) || "1".equals(attributes.getValue("is-trial"));
            String value3 = attributes.getValue("superior-bundles");
            List arrayList = new ArrayList();
            if (value3 != null) {
                arrayList = Arrays.asList(value3.split(","));
            }
            List list = arrayList;
            String value4 = attributes.getValue("initial-balance");
            String value5 = attributes.getValue("balance");
            long time = DateParser.parse(attributes.getValue("finish-date")).getTime();
            String value6 = attributes.getValue("product-id");
            String value7 = attributes.getValue("issue-start-date");
            long time2 = value7 != null ? DateParser.parse(value7).getTime() : 0;
            value3 = attributes.getValue("issue-finish-date");
            long time3 = value3 != null ? DateParser.parse(value3).getTime() : 0;
            BundleStatus bundleStatus = new BundleStatus(z, time, value, value6, value2, time2, time3, value4, value5, list);
            productCatalog.bundles.add(bundleStatus);
        } catch (Exception e) {
            String simpleName = Placeholders.class.getSimpleName();
            xz.a_2.a_3 logger = xz.a_2.a;
            logger.n(simpleName);
            logger.c("Unable to process bundle info");
        }
    }
}
