/*
 * Holds the library screen's state: a loading flag, the set of selected issues and a Result stream
 * of the issue list. Event-bus subscriptions set the loading flag and track selection. On service
 * or catalog changes they push Loading, a refresh signal, or both. At startup a zip runs the
 * sponsored-books sync and reads a string value, emits Loading, then switches to the refresh
 * stream, where each signal runs a CatalogLoader. Results arrive on the main thread as Success,
 * and every subscription is kept in disposables so onCleared can release it.
 */
package app.subscription

import app.bus.EventBus
import app.catalog4.CatalogRepository
import app.core.Result
import app.di3.BookLibrarySync
import app.di3.CollectionBooksHolder
import app.di3.ReadingBooksHolder
import app.di3.CallableItemLoader
import app.di3.SponsoredBooksFallback
import app.di3.SyncRequestMapper
import app.events.MyLibraryItemSelectedEvent
import app.events.MyLibraryLoadingEvent
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.library2.BookOpener
import app.library3.Issue
import app.library3.MyLibraryCatalog
import app.rx.mapToString
import app.di4.PressReaderApp
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import functional.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class LibraryViewModel(
    openBookHelper: BookOpener,
    private val booksRepository: CatalogRepository,
    deleteMyLibraryItemsUseCase: ReadingBooksHolder,
    updateSponsoredBooksUseCase: CollectionBooksHolder,
    val updateMyLibraryBookItemsCatalog: BookLibrarySync,
    val myLibraryCatalog: MyLibraryCatalog
) : SubscriptionViewModel() {

    /**
     * MyLibraryLoadingEvent pushes true here, and HideLoadingCallback pushes false once a load
     * finishes.
     */
    val loadingSubject = BehaviorSubject.create<Boolean>()

    private val selectedSubject =
        BehaviorSubject.create<Set<Issue>>()
    private val booksSubject = BehaviorSubject.create<Result<List<Issue>>>()

    /**
     * PublicationSizeFilter appends each loaded list to this.
     */
    val allItems = ArrayList<Issue>()
    /**
     * LinkedHashSet keeps selection order. selectedSubject is handed this same mutable instance
     * each time, not a snapshot.
     */
    val selectedItems = LinkedHashSet<Issue>()
    /**
     * createDefault(Unit) makes the refresh stream emit as soon as it is subscribed, so the first
     * catalog load starts right after the startup zip completes.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)

    init {
        disposables += EventBus.subscribe(MyLibraryLoadingEvent::class.java)
            .subscribe {
                loadingSubject.onNext(true)
            }

        disposables += EventBus.subscribe(MyLibraryItemSelectedEvent::class.java)
            .subscribe {
                // Re-selecting an item already in the set, or deselecting one that is not in it,
                // leaves the set unchanged but still re-emits it.
                if (it.isSelected)
                    selectedItems.add(it.item)
                else
                    selectedItems.remove(it.item)
                selectedSubject.onNext(selectedItems)
            }

        disposables += EventBus.subscribe(ServiceChangedEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading is pushed before the refresh signal so observers see Loading ahead of
                // the reloaded list's Success.
                booksSubject.onNext(Result.Loading())
                refreshSubject.onNext(Unit)
            }

        disposables += EventBus.subscribe(ServiceEnabledChanged::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                booksSubject.onNext(Result.Loading())
                refreshSubject.onNext(Unit)
            }

        // Catalog refresh and change events only trigger a reload; unlike service events, they
        // push no Loading state first.
        disposables += EventBus.subscribe(MyLibraryCatalog.RefreshEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshSubject.onNext(Unit)
            }

        disposables += EventBus.subscribe(MyLibraryCatalog.ChangeEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshSubject.onNext(Unit)
            }

        // Once sponsored books and the config value are ready, every refresh reloads the library items
        disposables += Single.zip(
            Single.just(myLibraryCatalog.itemList)
                .flatMap {
                    @Suppress("UNCHECKED_CAST")
                    SyncRequestMapper(updateSponsoredBooksUseCase).invoke(it) as SingleSource<Unit>
                }
                .onErrorResumeNext(SponsoredBooksFallback.INSTANCE),
            Single.fromCallable(CallableItemLoader(1, this)).mapToString()
                .doOnSuccess(LastUpdateHandler(this)),
            BiFunction<Unit, String, Unit> { _, _ ->
                booksSubject.onNext(Result.Loading())
            }
        ).flatMapPublisher {
            // flatMapPublisher subscribes to the refresh stream only after both zip sources
            // succeed; each signal then starts one CatalogLoader run, whose list flows downstream.
            refreshSubject.toFlowable(BackpressureStrategy.LATEST)
                .flatMapSingle(CatalogLoader(this))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each finished load replaces the state with Success; a later service event sets
                // Loading again until the next load emits.
                booksSubject.onNext(Result.Success(it, false))
            }, {
                // A failed load is dropped here so it does not reach the global error handler.
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends every bus subscription and the load chain; the subjects themselves are
        // not completed.
        disposables.dispose()
    }
}
