/*
 * Home-feed connection subclass that passes the callbacks to its parent and adds nothing else.
 */
package app.homefeed;

import homefeed.HomeFeedCallbacks;
import homefeed.HomeFeedConnection;

public final class ConnectionWrapper extends HomeFeedConnection {
    public ConnectionWrapper(HomeFeedCallbacks homeFeedCallbacks) {
        super(homeFeedCallbacks);
    }
}
