/*
 * Finds each service's current base URL by parsing a get-base-urls XML answer, from the network or
 * from a bundled asset. Both paths go through bindBaseUrlListeners, which hangs two SAX listeners
 * on a response element and lets them share one BooleanFlag. getBaseUrls parses into a private,
 * freshly made resource, while loadBaseUrls parses into the static
 * ResourceDownloader.resourcesByKey, so its results outlive the call. loadBaseUrls tries services
 * in turn and uses the bundled asset only when no network request succeeded.
 */
package app.catalog.loaders;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import app.core.BooleanFlag;
import app.core.NetworkUtils;
import app.core.ServiceReachabilityMonitor;
import app.di4.PressReaderApp;
import app.io.StreamUtils;
import app.logging.Logger;
import app.resources.ResourceDownloader;
import app.storage.ServiceStore;
import com.evsanor.pressreader.android.core.Service;

import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

public final class BaseUrlLoader
{
    public static String getBaseUrls(Service service)
    {
        // A new resource keyed by its resourceName, so this lookup fills only s and leaves the
        // static resources untouched.
        ResourceDownloader s = new ResourceDownloader.OnlineViewResource();
        HashMap resourcesByKey = new HashMap<>();
        resourcesByKey.put(s.resourceName, s);

        XmlRequest request = new XmlRequest("get-base-urls", false);
        request.secure = false;
        bindBaseUrlListeners(resourcesByKey, request.root);
        // Listeners are bound before send because they run while the answer is parsed; once send
        // returns, s holds what the parse put in its queue.
        request.send(service, null);

        return s.peekQueueHead();
    }

    /**
     * Returns true as soon as one service answers without throwing, even when the answer holds no
     * URL. If force is set or the device is offline, no request is made: the asset is parsed and
     * false is returned. If every service throws, the asset is still parsed and then the last
     * stored error is rethrown in a RuntimeException. Example: with two services where the first
     * throws and the second answers, the result is true and the first error is only logged.
     */
    public static boolean loadBaseUrls(Context context, boolean force)
    {
        Throwable exception = null;

        if (!force && NetworkUtils.isOnline())
        {
            ArrayList<Service> servicesToRequest = PressReaderApp.getInstance().getAccountManager().getReachableServices(true);

            // no previously reached services: request all of them
            if (servicesToRequest.isEmpty())
            {
                ServiceReachabilityMonitor manager = PressReaderApp.getInstance().getAccountManager();
                servicesToRequest = new ArrayList<>(PressReaderApp.getInstance().getServiceManager().getServices());
                // Services that have never been reached are all tried, in the order sortServices
                // gives relative to the default service.
                manager.sortServices(PressReaderApp.getInstance().getServiceManager().getDefaultService(), servicesToRequest);
            }

            for (Service service : servicesToRequest)
            {
                try
                {
                    XmlRequest request = new XmlRequest("get-base-urls", false);
                    request.secure = false;
                    bindBaseUrlListeners(ResourceDownloader.resourcesByKey, request.root);
                    request.send(service, null);

                    ResourceDownloader downloader = ResourceDownloader.onlineViewResource;
                    // The static resource may be null, in which case baseUrl stays null and
                    // nothing is saved.
                    String baseUrl = downloader == null ? null : downloader.peekQueueHead();

                    if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(service.baseUrl))
                    {
                        // save only a changed base url
                        service.baseUrl = baseUrl;
                        ServiceStore.save(service);
                    }

                    return true;
                }
                catch (Throwable e)
                {
                    // Only the latest failure is kept; earlier ones are reachable only through the
                    // log.
                    exception = e;
                    Logger.log(e);
                }
            }
        }

        // fall back to bundled file
        InputStream stream = null;
        try
        {
            stream = context.getAssets().open("resources/get-base-urls.xml");
            // The asset is read with a root element nd whose response child gets the same
            // listeners as a network answer.
            RootElement root = new RootElement("nd");
            bindBaseUrlListeners(ResourceDownloader.resourcesByKey, root.getChild("response"));
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
        }
        catch (Throwable e)
        {
            // A missing or unreadable asset is only logged, so it never hides the network error
            // thrown below.
            Logger.log(e);
        }
        finally
        {
            StreamUtils.close(stream);
        }

        if (exception != null)
        {
            throw new RuntimeException(exception);
        }

        return false;
    }

    public static void bindBaseUrlListeners(AbstractMap resources, Element response)
    {
        Element service = response.getChild("service");
        // One flag shared by both listeners is the only state passed from the service start
        // callback to the url text callback.
        BooleanFlag holder = new BooleanFlag();
        service.setStartElementListener(new ServiceVersionParser(holder, resources));
        Element urlElement = service.getChild("url");
        // we expect text content of the tag
        urlElement.setEndTextElementListener(new ItemIdParser(holder));
    }
}
