/*
 * Task with two behaviours chosen by kind. Kind 0 runs a "dq-discovery" XML request for a
 * HostResolver. Any other kind hands the owner to SearchAutoComplete.handleAction. The owner must
 * have the type that kind expects, or the cast throws.
 */
package app.catalog.loaders;

import app.di4.PressReaderApp;
import app.library3.TrimmedTextListener;
import com.evsanor.pressreader.android.search.SearchAutoComplete;

public final class DiscoveryTask implements mt.a_2 {
    public final int kind;
    public final Object owner;

    public DiscoveryTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                HostResolver hostResolver = (HostResolver) obj;
                hostResolver.getClass();
                // The URL joins the base, the host stored under XmlRequest.hostKey, and the
                // handler path.
                String url = android.support.v4.media.b_2.a("https://queue.example /", XmlRequest.hosts.get(XmlRequest.hostKey), "/DeliveryQueue.ashx");
                XmlRequest xmlRequest = new XmlRequest("dq-discovery", false);
                // Caching is off so each discovery goes to the network.
                xmlRequest.useCache = false;
                // The text of each host element goes to a TrimmedTextListener built with 1 and
                // this HostResolver.
                xmlRequest.root.getChild("host").setEndTextElementListener(new TrimmedTextListener(1, hostResolver));
                try {
                    xmlRequest.execute(PressReaderApp.getInstance().getServiceManager().getCurrentService(), url);
                    return;
                } catch (Exception e) {
                    xz.a_2.a(e);
                    return;
                }
            default:
                SearchAutoComplete.handleAction((SearchAutoComplete) obj);
                return;
        }
    }
}
