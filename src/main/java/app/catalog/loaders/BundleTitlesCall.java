/*
 * Fetches the user's bundle title ids with the get-user-bundles-titles XML call, blocking the
 * calling thread until the answer is parsed.
 */
package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BundleTitlesCall implements Callable
{
    public final Service service;

    public BundleTitlesCall(Service service)
    {
        this.service = service;
    }

    @Override
    public final Object call()
    {
        ArrayList<String> list = new ArrayList<>();
        XmlRequest request = new XmlRequest("get-user-bundles-titles", false);
        // Each titles/cid element's text is appended in document order, so send must come after
        // this binding; an answer with no cid gives an empty list.
        request.root.getChild("titles").getChild("cid").setEndTextElementListener(new TextItemCollector(list));
        request.send(service, null);
        return list;
    }
}
