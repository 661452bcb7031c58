package app.publications.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Result
import app.di4.PressReaderApp
import app.publications.model.PublicationsPage
import app.publications.model.ViewEvent
import app.publications.model.ViewState
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The onboarding publications screen's state: the catalog's publications, the publications
 * matching [searchTerm], which of the two pages is shown ([screenMode]), the screen state
 * ([uiState]) and the navigation it asks for.
 */
class PublicationsViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    private var searchRequest: Disposable? = null

    val screenMode = MutableLiveData(PublicationsPage.Publications)

    private val uiStateMutable = MutableLiveData<ViewState>(ViewState.Loading)
    val uiState: LiveData<ViewState>
        get() = uiStateMutable

    val navigationEvent_mutable = MutableLiveData<ViewEvent>()
    val navigationEvent: LiveData<ViewEvent>
        get() = navigationEvent_mutable

    private val publicationsMutable = MutableLiveData<Result<List<Issue>>>(Result.Idle())
    val publications: LiveData<Result<List<Issue>>>
        get() = publicationsMutable

    private val searchResultsMutable = MutableLiveData<Result<List<Issue>>>(Result.Idle())
    val searchResults: LiveData<Result<List<Issue>>>
        get() = searchResultsMutable

    /** The text to search on the search page; null until the user enters one. */
    var searchTerm: String? = null

    /** Forgets the loaded publications and shows the loader until they are loaded again. */
    fun reset() {
        disposables.clear()
        publicationsMutable.value = Result.Idle()
        uiStateMutable.value = ViewState.Loading
    }

    /** Loads the catalog's publications, ordered by title. */
    fun loadContent() {
        publicationsMutable.value = Result.loading(publicationsMutable.value ?: Result.Idle())
        uiStateMutable.value = ViewState.Loading
        disposables.add(
            PressReaderApp.getInstance().libraryRepository.getNewspapers(FilterFactory.createDefault())
                .map { newspapers -> newspapers.sortedBy { it.title.orEmpty().lowercase() } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    publicationsMutable.value = Result.Success(list, false)
                    uiStateMutable.value = ViewState.Content
                }, { error ->
                    val message = error.message.orEmpty()
                    publicationsMutable.value = Result.Error(message, true)
                    uiStateMutable.value = ViewState.Error(message, true)
                })
        )
    }

    /**
     * On the search page the current [searchTerm] is searched (nothing runs without one); on
     * the publications page the catalog list is shown again, loaded if it is not yet.
     */
    fun onScreenModeChanged() {
        searchRequest?.dispose()
        searchRequest = null
        if (screenMode.value == PublicationsPage.PublicationsSearch) {
            val term = searchTerm ?: return
            searchResultsMutable.value = Result.loading(searchResultsMutable.value ?: Result.Idle())
            val filter = FilterFactory.createDefault().apply { searchText = term }
            val request = PressReaderApp.getInstance().libraryRepository.getNewspapers(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    searchResultsMutable.value = Result.Success(list, false)
                }, { error ->
                    searchResultsMutable.value = Result.Error(error.message.orEmpty(), true)
                })
            searchRequest = request
            disposables.add(request)
        } else if (publicationsMutable.value !is Result.Success) {
            loadContent()
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
