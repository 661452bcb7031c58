package app.feed;

import com.evsanor.pressreader.android.core.Service;
import java.util.List;
import reactive.Observable;

/**
 * Feed base that adds a loadNewer call next to BaseFeed loading.
 */
public abstract class PagedFeedSource extends BaseFeed {
    public abstract Observable<List<Item>> loadNewer();

    public PagedFeedSource(Service service) {
        super(service);
    }
}
