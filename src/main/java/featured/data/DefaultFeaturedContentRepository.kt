package featured.data

import app.core.Result
import app.hub.HotSpotRefreshAction
import app.mirovik.HotspotManager
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import disposables.DisposableBag
import featured.model.FeaturedItem
import featured.remote.FeaturedContentRemoteDataSource
import featured.remote.FeaturedResponse
import ju.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.evsanor.pressreader.android.v3.featured.data.model.PublicationsResponse

/**
 * The featured content of the hot spot the reader is at: its documents (kept only with a PDF) and
 * publications, fetched through [remoteDataSource] while the hot spot is active, and the service's
 * recommended publications, which [refresh] marks as featured in the catalog.
 */
class DefaultFeaturedContentRepository(
    private val remoteDataSource: FeaturedContentRemoteDataSource,
    // The configuration and the subscription bag are what the provider hands every repository;
    // the fetches here are coroutines, so neither is read.
    appConfiguration: AppConfiguration,
    private val hotspotController: HotspotManager,
    disposables: DisposableBag,
) : FeaturedContentRepository {

    /** The hot spot's featured items as last fetched, or the error of that fetch. */
    @JvmField
    var publications: @JvmSuppressWildcards Result<List<FeaturedItem>> = Result.Idle()

    /** The documents among [publications]. */
    @JvmField
    var updates: List<featured.FeaturedItem.IssueInfo> = emptyList()

    /** The recommended publications as last fetched; empty after a failed fetch. */
    @JvmField
    var recommendedIds: List<featured.FeaturedItem.IssueInfo> = emptyList()

    private val updateEvents = MutableSharedFlow<List<featured.FeaturedItem.IssueInfo>>(replay = 1, extraBufferCapacity = 1)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getFeaturedResource(): Result<List<FeaturedItem>> = publications

    override fun getPublicationDetails(publicationId: Int): Flow<kotlin.Result<FeaturedItem>> =
        flowOf(
            findPublication(publicationId)?.let { kotlin.Result.success(it as Any as FeaturedItem) }
                ?: kotlin.Result.failure(NoSuchElementException("No featured document $publicationId"))
        )

    /** The document at [publicationId] among the hot spot's documents, in their order. */
    override fun findPublication(publicationId: Int): featured.FeaturedItem.IssueInfo? = updates.getOrNull(publicationId)

    /** The hot spot's documents when [newspaperFilter] lists the hot spot's featured titles, else none. */
    override fun getPublications(newspaperFilter: NewspaperFilter): List<featured.FeaturedItem.IssueInfo> =
        if (newspaperFilter.type == NewspaperFilter.Type.FeaturedByHotSpot) updates else emptyList()

    override fun getCachedPublications(): List<featured.FeaturedItem.IssueInfo> = updates

    /** Fetches the recommended publications again and marks them as featured in the catalog. */
    override fun refresh() {
        scope.launch { getRecommendedPublications() }
    }

    override fun getUpdates(): Flow<*> = object : Flow<List<featured.FeaturedItem.IssueInfo>> by updateEvents {}

    /**
     * Fetches the featured content of the active hot spot and stores it in [publications]; away
     * from a hot spot there is none and nothing is fetched.
     */
    override suspend fun getHotSpotFeaturedPublications(action: HotSpotRefreshAction?): Any? {
        val status = hotspotController.currentStatus
        val hotspotId = status.hotspotId
        if (!status.isActive() || hotspotId == null) {
            publications = Result.success(publications, emptyList())
            updates = emptyList()
            return Unit
        }
        val keepDocuments = PdfFilterLambda(this, null) as suspend (FeaturedResponse) -> Any?
        val store = HotSpotUpdateLambda(this, { updateEvents.tryEmit(updates) }, null) as suspend (Any?) -> Any?
        remoteDataSource.getHotSpotFeatured(hotspotId)
            .map { result -> if (result.b is i_2.a_2) result else i_2<Any?>(keepDocuments(result.b as FeaturedResponse)) }
            .collect { store(it) }
        return Unit
    }

    /** The recommended publications: marked featured in the catalog, then kept in [recommendedIds]. */
    suspend fun getRecommendedPublications() {
        val markFeatured = RecommendedUpdateLambda(this, null) as suspend (Any?) -> Any?
        val toIssueInfos = RecommendedIdsMapper(2, null) as suspend (PublicationsResponse) -> Any?
        val store = RecommendedSetLambda(this, null) as suspend (Any?) -> Any?
        remoteDataSource.getRecommendedPublications()
            .onEach { markFeatured(it) }
            .map { result -> if (result.b is i_2.a_2) result else i_2<Any?>(toIssueInfos(result.b as PublicationsResponse)) }
            .collect { store(it) }
    }
}
