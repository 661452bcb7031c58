package app.feed;

import app.core.NetworkUtils;
import functional.Function;
import java.util.List;
import observable.CallableObservable;
import reactive.Observable;
import uischedulers.AndroidSchedulers;

/**
 * Second step of resolving home-feed rows: online, the article images of the page are picked and
 * preloaded (ArticleImageLoadTask) before the rows are handed on on the main thread; offline the
 * resolved rows pass through as they are.
 */
public final class DialogCancelListener implements Function {
    public final HomeFeedSource feedSource;
    public final List sourceItems;

    public DialogCancelListener(HomeFeedSource feedSource, List sourceItems) {
        this.feedSource = feedSource;
        this.sourceItems = sourceItems;
    }

    @Override
    public final Object apply(Object items) {
        if (NetworkUtils.isConnected()) {
            return new CallableObservable<>(new ArticleImageLoadTask(this.feedSource, this.sourceItems, (List) items)).observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.just((List) items);
    }
}
