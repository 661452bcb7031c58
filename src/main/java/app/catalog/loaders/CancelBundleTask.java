/*
 * Runnable task that sends a cancel-bundle XML request for one user product id to the given
 * service, blocking until send returns.
 */
package app.catalog.loaders;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;

import java.util.Iterator;

public final class CancelBundleTask implements mt.a_2
{
    public final int bundleId;
    public final Service service;

    public CancelBundleTask(int bundleId, Service service)
    {
        this.bundleId = bundleId;
        this.service = service;
    }

    @Override
    public final void run()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("user-product-id", bundleId);
        XmlRequest request = new XmlRequest("cancel-bundle", false);

        // Each bundle entry becomes one element named after its key, holding the escaped value.
        // Example: bundleId 42 gives <user-product-id>42</user-product-id>. Keys are inserted
        // unescaped, so they must be valid tag names.
        StringBuilder body = new StringBuilder();
        Iterator<String> iterator = bundle.keySet().iterator();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            body.append(String.format("<%1$s>%2$s</%1$s>", new Object[] { key, XmlRequest.escape(String.format("%s", new Object[] { bundle.get(key) })) }));
        }

        request.body = body.toString();
        request.send(service, null);
    }
}
