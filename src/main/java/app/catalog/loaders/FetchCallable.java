/*
 * Callable with two jobs chosen by kind. Kind 0 runs an XmlRequest against a Service and wraps the
 * resulting XmlDocument in a BitmapHolder. Any other kind calls notifyProgress on a FeedBase with
 * the JsonArray, 1 and 0, then returns the same array unchanged.
 */
package app.catalog.loaders;

import app.core.BitmapHolder;
import app.feed.FeedBase;
import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.core.Service;
import uq.XmlDocument;

import java.util.concurrent.Callable;

public final class FetchCallable implements Callable {
    public final int kind;
    public final Object source;
    public final Object state;

    public FetchCallable(int kind, Object source, Object state) {
        this.kind = kind;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object call() {
        Object state = this.state;
        Object source = this.source;
        int i = this.kind;
        switch (i) {
            case 0:
                XmlRequest xmlRequest = (XmlRequest) source;
                xmlRequest.execute((Service) state, null);
                XmlDocument xmlDocument = xmlRequest.document;
                // document is read only after execute returns. When it is null, the shared
                // BitmapHolder.EMPTY is returned, so kind 0 never returns null.
                if (xmlDocument == null) {
                    return BitmapHolder.EMPTY;
                }
                return new BitmapHolder(xmlDocument);
            default:
                FeedBase feedBase = (FeedBase) source;
                JsonArray jsonArray = (JsonArray) state;
                feedBase.notifyProgress(jsonArray, 1, 0);
                return jsonArray;
        }
    }
}
