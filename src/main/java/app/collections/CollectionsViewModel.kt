/*
 * Keeps a collections screen's state in two LiveData fields: the first catalog issue for a page id
 * in catalogState, and the collection group in collectionsState. initialize takes effect once per
 * instance; it starts a filtered catalog query, then either publishes collections supplied by the
 * caller or calls refreshCollections. refreshCollections proceeds only from Idle and subscribes
 * the fetchCollections result with handlers that write back into collectionsState. Each subscribed
 * observer is added to disposables.
 */
package app.collections

import app.extensions.k
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.catalog.loaders.fetchProfile
import app.catalog.loaders.fetchUserCollections
import app.collections.model.CollectionGroup
import app.core.Result
import app.core.StringResolver
import app.database.tables.CatalogProvider
import app.di4.PressReaderApp
import app.events.MappedFunction
import app.issues.CallbackConsumer
import app.issues.ListCastMapper
import app.reader.toolbar.CommentsConsumer
import app.reader.toolbar.ServiceConsumer
import app.service.ServiceProvider
import app.startup.AppConfiguration
import app.storage.FileCache
import io.JsonFileReader
import io.JsonFileWriter
import app.utils.PageUtils
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionsViewModel(val resourcesManager: StringResolver,
						   val appConfiguration: AppConfiguration): ViewModel() {

	/**
	 * Non-null once initialize has run; that is what makes later initialize calls do nothing.
	 */
	var collectionId: String? = null

	var groupName: String? = null

	var collections: List<Collection>? = null

	val disposables: lt.a_2 = lt.a_2()

	/**
	 * Resolved on first use in initialize and cast there to CatalogProvider; if libraryRepository
	 * is anything else the cast throws ClassCastException.
	 */
	private val filterRepositoryLazy: Lazy<Any?> = lazy { PressReaderApp.instance.libraryRepository }

	private val isAutoSelectEnabled = appConfiguration.settings.isAutoSelectEnabled

	val catalogState = MutableLiveData<Result<Issue>>()

	val collectionsState = MutableLiveData<Result<CollectionGroup>>()

	/**
	 * Both states start as Idle(false); refreshCollections relies on this, since it does nothing
	 * unless collectionsState is Idle.
	 */
	init {
		collectionsState.k(Result.Idle(false))
		catalogState.k(Result.Idle(false))
	}

    fun initialize(cid: String, groupName: String?, collectionsList: List<Collection>?) {
		if (collectionId == null) {
			collectionId = cid
			collections = collectionsList
			this.groupName = groupName

			// The catalog query runs only when filtering is enabled and the id is a page id;
			// otherwise catalogState stays Idle.
			if (!appConfiguration.settings.isFilterDisabled && PageUtils.isPageId(collectionId!!)) {
				//Build filter
				val filter: NewspaperFilter = FilterFactory.createDefaultFilter()
				filter.cid = collectionId
				//Get first issue in catalog
				catalogState.k(Result.Loading())
				val repo = filterRepositoryLazy.value as CatalogProvider

				val single = repo.queryFilter(filter).j(kt.a_2.a())
				val observer = qt.g_2(ConsumerAdapter(FirstCatalogItemHandler(this)), ServiceConsumer(1, CatalogErrorHandler(this)))
				single.d(observer)
				disposables.b(observer)
			}

			// Supplied collections are published only when groupName is also given; if either is
			// null the list is fetched instead.
			if (this.groupName == null || collections == null) refreshCollections()
			else collectionsState.k(Result.Success(data = CollectionGroup(collections = collections!!).apply { this.groupName = this@CollectionsViewModel.groupName.toString() }, isFromCache = false))
		}
	}

	/**
	 * Loading the list of collections of current feed
	 */
	fun fetchCollections(service: Service, collectionId: String?): wt.s_2<CollectionGroup> {
		// A non-empty collectionId loads that profile; null or empty loads the default group's
		// collections through a file cache.
		return (if (!collectionId.isNullOrEmpty()) service.fetchProfile(collectionId)
		else PressReaderApp.instance.lifecycleObserver!!.run {
			val groupName: String = appConfiguration.settings.defaultGroupName
			// Example: defaultGroupName "news" gives the cache file
			// "collections_temporary_cache_news".
			val cacheName = "collections_temporary_cache_" + groupName
			val source = if (FileCache.isExpired(3600000L, cacheName)) wt.p_2(JsonFileReader(cacheName))
			else wt.f_2(service.fetchUserCollections(groupName), JsonFileWriter(this, true, cacheName))
			// Data flows from the cache or service source through CollectionParser into a
			// List<Collection>, then through CollectionListMapper into a CollectionGroup.
			wt.r_2(wt.r_2(source, ListCastMapper(2, CollectionParser(this@CollectionsViewModel))),
					MappedFunction(1, CollectionListMapper(this@CollectionsViewModel)))
		})
				.p(fu.a_2.c)
				.j(kt.a_2.a())
	}

	/**
	 * Loading the users collections
	 */
	fun refreshCollections() {
		// With no service available, the call does nothing and the state stays unchanged.
		ServiceProvider.getService()?.let {

            val currentState = collectionsState.value
            // This return leaves refreshCollections itself, because let is inline; once a load has
            // moved the state to Loading, later calls are ignored.
            if (currentState !is Result.Idle) return
            collectionsState.k(Result.Loading())

			val single = fetchCollections(it, collectionId)
			// A success goes to PostSuccessHandler and a failure to CollectionsErrorHandler; both
			// write into collectionsState.
			val observer = qt.g_2(
					CallbackConsumer(2, PostSuccessHandler(this)),
					CommentsConsumer(1, CollectionsErrorHandler(this))
			)
			single.d(observer)

			disposables.b(observer)
		}
	}
}
