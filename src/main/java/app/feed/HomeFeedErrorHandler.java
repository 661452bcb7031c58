/*
 * Turns a home feed load failure into a list holding one LoadingItem, after logging the throwable
 * under the "HomeFeedProvider" tag. A failure while loading with direction 1 also sets exhausted,
 * so isEndReached reports true until reset.
 */
package app.feed;

import functional.Function;
import items.LoadingItem;
import java.util.ArrayList;
import logging.Logger;

public final class HomeFeedErrorHandler implements Function {
    public final HomeFeedSource feedSource;
    public final int direction;

    public HomeFeedErrorHandler(HomeFeedSource feedSource, int direction) {
        this.feedSource = feedSource;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object throwable) {
        Logger.tree.setTag("HomeFeedProvider");
        Logger.tree.log((Throwable) throwable);
        if (1 == this.direction) {
            this.feedSource.exhausted = true;
        }
        ArrayList placeholders = new ArrayList<>();
        placeholders.add(new LoadingItem());
        return placeholders;
    }
}
