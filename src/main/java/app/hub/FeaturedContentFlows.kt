package app.hub

import app.core.Result
import featured.data.FeaturedContentRepository
import featured.model.FeaturedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The hot spot's featured publications, fetched for the hub's first showing. */
fun FeaturedContentRepository.getHotSpotFeaturedPublications(): Flow<Any?> = flow {
    emit(getHotSpotFeaturedPublications(HotSpotRefreshAction.INITIAL))
}

/** The featured items as the repository holds them now; [onLoaded] runs once they are read. */
fun FeaturedContentRepository.getFeaturedResource(onLoaded: () -> Unit): Flow<Result<List<FeaturedItem>>> = flow {
    val resource = getFeaturedResource()
    onLoaded()
    emit(resource)
}
