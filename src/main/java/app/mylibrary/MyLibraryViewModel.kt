/*
 * Holds the library's issue list and selection for the screen. Each load runs ItemsLoader on the
 * io scheduler, which clears the selection and items, drops the catalog's cached items and reads
 * them sorted. ThumbnailSizeCalculator then fills issue sizes, may derive the thumbnail size and
 * appends the list to items. Results are emitted on itemsSubject on the main thread. Event bus
 * subscriptions made at construction keep the loading flag, the selection and the list current,
 * and are disposed with the other subscriptions when the view model is cleared.
 */
package app.mylibrary

import app.core.EventBus
import app.di3.ReadingBooksHolder
import app.events.MyLibraryItemSelectedEvent
import app.events.MyLibraryLoadingEvent
import app.library3.MyLibraryCatalog
import app.library3.Issue
import app.services.BaseUrlProvider
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class MyLibraryViewModel(val myLibraryCatalog: MyLibraryCatalog, val serviceManager: ServiceManager, val deleteMyLibraryItemsUseCase: ReadingBooksHolder): DisposingViewModel() {
    val isLoadingSubject = gu.a_2<Boolean>()

    val selectedItemsSubject = gu.a_2<Set<Issue>>()

    val itemsSubject = BehaviorSubject.create<List<Issue>>()

    val rowsSubject = BehaviorSubject.create<Int>()

    val items = arrayListOf<Issue>()

    val selectedItems = LinkedHashSet<Issue>()

    /** Whether the library is selecting items (edit mode) rather than opening them. */
    var isEditMode = false

    var viewportWidth: Int = 0
    var viewportHeight: Int = 0

    var loading = false

    /**
     * A loading event raises the flag, and selection events add or remove the event's item and
     * re-emit the whole set. Each catalog change reloads the list, and this reload leaves the
     * loading flag unchanged.
     */
    init {
        disposables.add(EventBus.instance.listen(MyLibraryLoadingEvent::class.java).subscribe {
            loading = true
            isLoadingSubject.onNext(true)
        })
        disposables.add(EventBus.instance.listen(MyLibraryItemSelectedEvent::class.java).subscribe { event ->
            if (event.isSelected) {
                selectedItems.add(event.item)
            } else {
                selectedItems.remove(event.item)
            }
            selectedItemsSubject.onNext(selectedItems)
        })
        disposables.add(EventBus.instance.listen(MyLibraryCatalog.ChangeEvent::class.java).subscribe {
            loadItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ListOnNextReference(itemsSubject))
        })
    }

    fun observeItems(thumbnailWidth: Int, viewportWidth: Int, viewportHeight: Int): BehaviorSubject<List<Issue>> {
        this.viewportWidth = viewportWidth
        this.viewportHeight = viewportHeight
        this.thumbnailWidth = thumbnailWidth
        // The height is the width times 1.29, truncated: a width of 200 gives 258. Both are set
        // before the load subscribes, so ThumbnailSizeCalculator keeps them unless one of them is
        // 0.
        thumbnailHeight = (thumbnailWidth * 1.29f).toInt()
        val observer = Single.zip(BaseUrlProvider.getBaseUrl(serviceManager.currentService), loadItems(), BiFunctionAdapter(PairFactory))
            .map(BaseUrlUpdater(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ItemsPoster(this))
        disposables.add(observer)
        return itemsSubject
    }

    fun setPreventCleanup(preventCleanup: Boolean) {
        // The flag is written for the selected items before the reload, because the reload clears
        // the selection.
        val observer = Completable.fromAction(PreventCleanupUpdater(this, preventCleanup))
            .andThen(loadItems())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { list ->
                loading = false
                isLoadingSubject.onNext(false)
                itemsSubject.onNext(list)
            }
        disposables.add(observer)
    }

    fun loadItems(): Single<List<Issue>> {
        return Single.fromCallable(ItemsLoader(this))
            .map(ThumbnailSizeCalculator(this))
            .subscribeOn(Schedulers.io())
    }
}
