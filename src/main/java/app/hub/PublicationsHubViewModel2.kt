package app.hub

import androidx.lifecycle.MutableLiveData
import app.banners.FilterItem
import app.catalog4.CatalogRepository
import app.core.Result
import app.core.StringResolver
import app.garmelor.DalraVanMirovikGate
import app.homefeed2.TrialEligibilityRepository
import app.search.BrazeContentCardsRepository
import app.search.PublicationsSearchViewModel
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import deeplinks.DeepLinkRepository
import featured.data.FeaturedContentRepository
import session.SessionManager

/**
 * The publications hub opened through the local store: the hub with its books catalog, co-branding
 * and trial checks set from the given repositories, plus the local store's filter row
 * ([localStoreFilters]) and the filter data shown with it ([resultLiveData]).
 */
class PublicationsHubViewModel2(
    val configuration: AppConfiguration,
    catalogRepository: CatalogRepository,
    stringResolver: StringResolver,
    val deepLinkRepository: DeepLinkRepository,
    val brazeContentCards: BrazeContentCardsRepository,
    val deepLinkHandler: DeepLinkHandler,
    /** The app component that built this view model. */
    val appComponent: Any?,
    trialEligibility: TrialEligibilityRepository,
    val sessionManager: SessionManager,
    dalraVanGate: DalraVanMirovikGate,
    featuredContentRepository: FeaturedContentRepository
) : PublicationsHubViewModel(
    stringResolver,
    PublicationsSearchViewModel(featuredContentRepository = featuredContentRepository)
) {

    /** The filter of the local store and the filter buttons built for it. */
    class LocalStoreFilters(val filter: NewspaperFilter, val items: List<FilterItem>)

    /** The local store's filters, as last loaded; idle until they are. */
    var localStoreFilters: Result<LocalStoreFilters> = Result.Idle()

    /** Set once the reader was found to have offline access (signed in where access is free). */
    var hasOfflineAccess = false

    /** The filter data of the hub with the local store's filter buttons. */
    val resultLiveData = MutableLiveData<HubViewModelContract.FilterData>()

    init {
        booksRepository = catalogRepository
        purchaseRepository = trialEligibility
        dalraVanUseCases = dalraVanGate
    }
}
