/*
 * Decides after item resolution whether to pick image pages. When the network is connected, it
 * runs a CategoryImageLoadTask over sourceItems and delivers the resolved list on the Android main
 * thread. Offline, it emits the resolved list at once with no picking.
 */
package app.feed;

import app.core.NetworkUtils;
import functional.Function;
import java.util.List;
import observable.CallableObservable;
import reactive.Observable;
import uischedulers.AndroidSchedulers;

public final class CategoryItemsMapper implements Function {
    public final CategoryFeed categoryFeed;
    public final List sourceItems;

    public CategoryItemsMapper(CategoryFeed categoryFeed, List sourceItems) {
        this.categoryFeed = categoryFeed;
        this.sourceItems = sourceItems;
    }

    @Override
    public final Object apply(Object items) {
        if (NetworkUtils.isConnected()) {
            return new CallableObservable<>(new CategoryImageLoadTask(this.categoryFeed, this.sourceItems, (List) items)).observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.just((List) items);
    }
}
