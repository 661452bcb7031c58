/*
 * Defines how callers obtain featured publications and their issue infos: as cached snapshots, as
 * flows, or through a suspending request that takes the continuation explicitly.
 */
package featured.data;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.catalog.NewspaperItem;

import app.core.Result;

import app.hub.HotSpotRefreshAction;

import featured.model.FeaturedItem;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Generic interface for featured publications.
 */
public interface FeaturedContentRepository {

    Result<List<FeaturedItem>> getFeaturedResource();

    kotlinx.coroutines.flow.Flow<kotlin.Result<FeaturedItem>> getPublicationDetails(int publicationId);

    FeaturedItem.IssueInfo findPublication(int publicationId);

    List<FeaturedItem.IssueInfo> getPublications(NewspaperFilter newspaperFilter);

    List<FeaturedItem.IssueInfo> getCachedPublications();

    void refresh();

    Flow getUpdates();

    /**
     * Follows the coroutine calling convention as seen from Java: the caller supplies the
     * continuation, and the return value is either the result or the suspension marker.
     */
    Object getHotSpotFeaturedPublications(HotSpotRefreshAction action, Continuation continuation);
}
