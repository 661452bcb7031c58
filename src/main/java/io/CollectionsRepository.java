package io;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import reactive.SingleTask;

/**
 * The bookmark collections that one article is in, as a task that can be combined with others.
 */
public final class CollectionsRepository {

    private CollectionsRepository() {
    }

    /** The collections that the article (by its headline id) is in. */
    public static SingleTask<JsonElement> loadArticleCollections(Service service, String headline) {
        return SingleTask.wrapSource(CollectionRepository.loadArticleCollections(service, headline));
    }
}
