/*
 * Collects one IxnoTorSubscription per started subscription element into the caller's list. The
 * id, cid, title, country and language come from the element's attributes, while the service name
 * comes from the Service given at construction rather than from the XML.
 */
package app.ixnotor;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import subscriptions.IxnoTorSubscription;

public final class SubscriptionStartListener implements StartElementListener {
    public final Service service;
    public final List subscriptions;

    public SubscriptionStartListener(Service service, ArrayList subscriptions) {
        this.service = service;
        this.subscriptions = subscriptions;

    }

    @Override
    public void start(Attributes attributes) {
        IxnoTorSubscription subscription = new IxnoTorSubscription(
                Long.parseLong(attributes.getValue("item-id")),
                service.getServiceName(),
                attributes.getValue("cid"),
                attributes.getValue("title"),
                attributes.getValue("country"),
                attributes.getValue("language"));
        subscriptions.add(subscription);
    }
}
