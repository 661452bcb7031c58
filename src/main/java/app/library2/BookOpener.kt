/*
 * Decides whether a library book can be opened, renewed or must be bought, then shows the book or
 * a matching dialog. openBook is the entry point. getOpenBookDetails first checks the library item
 * stored on the device and its license, then passes that result with an OpenBookFlow built from
 * this opener to wt.m_2. renewLicense and purchaseBook query booksRepository and lead back into
 * getOpenBookDetails or createLicense. Library items come from the app-wide subscription manager,
 * and applyLicense changes that shared item in place. Each failure arrives as an exception type,
 * and openError turns it into a popup, dialog or toast.
 */
package app.library2

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.widget.PopupWindow
import android.widget.Toast
import app.book.Book
import app.book.BookLicense
import app.book.BookPurchaseState
import app.book.BookRenewLicenseMessage
import app.book.BookRenewStatus
import app.catalog4.CatalogRepository
import app.common.ActivityErrorHandler
import app.core.AccessChecker
import app.core.LibraryEvents
import app.core.NetworkUtils
import app.di4.PressReaderApp
import app.events.EventBus
import app.library4.LibraryBookItem
import app.reader.views.BookPurchasePopup
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.books.data.exception.BookCanNotBeOpenedOfflineException
import com.evsanor.pressreader.android.core.catalog.books.data.exception.BookDownloadingLimitException
import com.evsanor.pressreader.android.core.catalog.books.data.exception.BookNotAvailableException
import com.evsanor.pressreader.android.core.catalog.books.data.exception.PaidBookException
import com.evsanor.pressreader.android.core.catalog.books.data.exception.RenewBookFailedException
import java.util.Calendar

/**
 * Keeps the repository and service manager used by the renewal, purchase and open paths;
 * booksRepository is public, so PurchaseLambda can reach it.
 */
class BookOpener(
    val booksRepository: CatalogRepository,
    val serviceManager: ServiceManager
) {

    /**
     * A non-null bookRenewLicenseMessage makes openBook show a dialog before it calls onOpen.
     */
    data class LicenseeWithMessage(val license: BookLicense, val bookRenewLicenseMessage: BookRenewLicenseMessage?)

    fun findLibraryItem(book: Book): LibraryBookItem? = findBookItem(book)

    /**
     * A null book gives an exception before any repository call.
     */
    fun purchaseBook(book: Book?, forceRefresh: Boolean): jt.s_2<Unit> {
        return when {
            book == null -> jt.s_2.h(Exception("Purchase book - book can not be null."))
            else -> when {
                // forceRefresh passes Unit to jt.s_2.i without calling getDetails.
                forceRefresh -> jt.s_2.i(Unit)
                else -> wt.m_2(booksRepository.getDetails(book)) { bookContentAvailability: BookPurchaseState ->
                    val libraryBookItem = findBookItem(book)
                    when (bookContentAvailability) {
                        is BookPurchaseState.Idle -> {
                            jt.s_2.i(Unit)
                        }
                        is BookPurchaseState.Purchasing -> wt.r_2(booksRepository.fetchIssues(bookContentAvailability.bookPurchaseProduct)) { Unit }
                        is BookPurchaseState.Failure -> jt.s_2.h(PaidBookException())
                        is BookPurchaseState.Success -> if (libraryBookItem != null) jt.s_2.h(RenewBookFailedException()) else jt.s_2.h(
                            BookNotAvailableException()
                        )
                    }
                }
            }
        }
    }

    /**
     * Offline carries the stored item with its license; Empty carries nothing.
     */
    sealed class BookOpenResult {
        data class Offline(val myLibraryBookItem: LibraryBookItem, val license: BookLicense) : BookOpenResult()
        object Empty : BookOpenResult()
    }

    data class OpenBookDetails(val myLibraryBookItem: LibraryBookItem, val licenseWithMessage: LicenseeWithMessage)

    /**
     * Builds the local part of the decision and hands it, with an OpenBookFlow made from this
     * opener, the book and forceRefresh, to wt.m_2.
     */
    fun getOpenBookDetails(book: Book?, forceRefresh: Boolean): wt.m_2<BookOpenResult, OpenBookDetails> {

        val localBook: jt.s_2<BookOpenResult> = when {
            book == null -> jt.s_2.h(Exception("Book can not be null."))
            else -> {
                val hasInternet = serviceManager.activeService
                // True only when an active service exists and reports isOffline, so a null service
                // counts as not offline.
                val reachable = hasInternet != null && hasInternet.isOffline

                // A connected device whose service is not offline gets Empty. With no connection,
                // or with the service reporting offline, the book can only open from a stored item
                // with a usable license.
                if (NetworkUtils.isConnected() && reachable.not()) {
                    jt.s_2.i<BookOpenResult>(BookOpenResult.Empty)
                } else {
                    val entry = findBookItem(book)
                    val context = PressReaderApp.getInstance().context

                    when {
                        entry != null -> {
                            val isBroken = AccessChecker.isTimeTampered(context!!)
                            val expiration = entry.dueDate
                            val expired = expiration != null && expiration.before(Calendar.getInstance().time)
                            val license = entry.info
                            // The stored license is accepted only if it is present, the due date
                            // is missing or not before now, and AccessChecker reports no time
                            // tampering. For example, a due date of yesterday fails even when a
                            // license is present.
                            if (license != null && expired.not() && isBroken.not()) {
                                jt.s_2.i<BookOpenResult>(BookOpenResult.Offline(entry, license))
                            } else jt.s_2.h(BookCanNotBeOpenedOfflineException())
                        }
                        else -> jt.s_2.h(BookCanNotBeOpenedOfflineException())
                    }
                }
            }
        }
        return wt.m_2(localBook, OpenBookFlow(this, book, forceRefresh))
    }

    /**
     * Asks getIssueInfo for the renewal status. RENEWED fetches a new license through
     * createLicense. PURCHASE_REQUIRED runs purchaseBook, wraps it with RenewFailureHandler and
     * then rereads the details. Any other status keeps the item's current license and adds the
     * returned message.
     */
    fun renewLicense(libraryBookItem: LibraryBookItem): jt.s_2<LicenseeWithMessage> = when (val book = libraryBookItem.libraryBook) {
        null -> jt.s_2.h(Exception("Renew license - Book can not be null."))
        else -> wt.m_2(booksRepository.getIssueInfo(book)) { licenseRenew ->
            val onSuccess: (Unit) -> jt.s_2<LicenseeWithMessage> = {
                wt.r_2(getOpenBookDetails(libraryBookItem.libraryBook, false)) { details -> details.licenseWithMessage }
            }

            when (licenseRenew.status) {
                BookRenewStatus.RENEWED -> createLicense(libraryBookItem, licenseRenew.message)
                BookRenewStatus.PURCHASE_REQUIRED -> wt.m_2(wt.u_2(purchaseBook(book, false), RenewFailureHandler(libraryBookItem)), onSuccess)
                else -> libraryBookItem.info?.let {
                    jt.s_2.i(LicenseeWithMessage(it, licenseRenew.message))
                } ?: jt.s_2.h(Exception("Renew license - License can not be null."))
            }
        }
    }

    /**
     * Fetches a license with getPreview, using the item's offline flag. Each license is applied to
     * the item through applyLicense and then paired with the given message.
     */
    fun createLicense(libraryBookItem: LibraryBookItem, message: BookRenewLicenseMessage?): jt.s_2<LicenseeWithMessage> = when (val bookObject = libraryBookItem.libraryBook) {
        null -> jt.s_2.h(Exception("Create License - book can not be null."))
        else -> {
            wt.r_2(
                wt.k_2(booksRepository.getPreview(bookObject, libraryBookItem.offline)) { license ->
                    applyLicense(
                        libraryBookItem,
                        license,
                        libraryBookItem.offline
                    )
                }
            ) { license -> LicenseeWithMessage(license = license, bookRenewLicenseMessage = message) }
        }
    }

    fun openBook(
        book: Book?,
        forceRefresh: Boolean,
        activity: Activity,
        fragment: RouterFragment?,
        onOpen: (OpenBookDetails) -> Unit,
        compositeDisposable: lt.a_2
    ) {
        // A null book or a failed local check reaches the error handler below instead of onOpen.
        val single = getOpenBookDetails(book, forceRefresh)
            .p(fu.a_2.c)
            .j(kt.a_2.a())
            .g(ActivityErrorHandler(activity))
        // On success, a renewal message is shown first, and its Close button calls onOpen. With no
        // message, onOpen runs at once. On error, the message is logged and openError chooses the
        // UI.
        val disposable = qt.g_2<OpenBookDetails>(
            { book ->
                val onClick: () -> Unit = { onOpen(book) }
                val licenseExpiration = book.licenseWithMessage.bookRenewLicenseMessage
                val dialog = licenseExpiration?.let {
                    var message = it.defaultValue
                    // Each arg replaces its {key} placeholder. For example, defaultValue "Due
                    // {date}" with the arg date=Monday becomes "Due Monday".
                    it.args?.forEach {
                        message = message.replace("{${it.key}}", it.value)
                    }
                    AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(
                            activity.getString(R.string.books_license_expired_button_open_map),
                            NullableRouterDialogListener(fragment)
                        )
                        .setNegativeButton(activity.getString(R.string.close)) { _, _ -> onClick() }
                        .show()
                }
                // show() returns the dialog, so onClick runs here only when there was no renewal
                // message.
                dialog ?: onClick()
            },
            { e ->
                xz.a_2.a.c("OpenBookHelper", e.message ?: "")
                openError(activity, fragment, e)
            }
        )
        single.d(disposable)
        // Adding the disposable to the caller's compositeDisposable ties this request to the
        // caller's lifecycle.
        compositeDisposable.b(disposable)
    }

    fun open(book: Book, activity: Activity, fragment: RouterFragment?, compositeDisposable: lt.a_2) {
        // Uses forceRefresh false; the callback receives the details once they resolve.
        openBook(book, false, activity, fragment, { openBookDetails ->
            val libraryBookItem = openBookDetails.myLibraryBookItem
            val libraryBook = libraryBookItem.libraryBook
            if (libraryBookItem.isDownloaded() && libraryBook != null) {
                PressReaderApp.getInstance().bookReaderProvider.getReader()
                throw NullPointerException()
            }
            // Reached for items that are not downloaded or that have no libraryBook; the download
            // starts with false.
            libraryBookItem.startDownload(false)
        }, compositeDisposable)
    }

    companion object {

        /**
         * PaidBookException shows a purchase popup centred on the fragment's view. The three
         * license and availability failures share the expired-license dialog. The download limit
         * shows an OK dialog and reports to analytics. Any other error shows a short toast with
         * its message.
         */
        fun openError(activity: Activity, fragment: RouterFragment?, e: Throwable) {
            when (e) {
                is PaidBookException -> {
                    val rootView = fragment?.view

                    // Without a fragment or its view, no purchase UI is shown at all.
                    if (rootView != null) {
                        val popup: PopupWindow =
                            BookPurchasePopup(
                                m.d_2(
                                    rootView.context,
                                    R.style.Theme_Pressreader
                                ), BookPurchasePopup.Content.Default.instance
                            )

                        with(popup) {
                            animationStyle = R.style.DropdownPopupAnimation
                            showAtLocation(rootView, Gravity.CENTER, 0, 0)
                        }
                    }
                }
                is BookNotAvailableException, is RenewBookFailedException, is BookCanNotBeOpenedOfflineException -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.books_license_expired_title))
                        .setMessage(activity.getString(R.string.books_license_expired_message))
                        .setPositiveButton(
                            activity.getString(R.string.books_license_expired_button_open_map),
                            RouterDialogListener(fragment)
                        )
                        .setNegativeButton(activity.getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
                is BookDownloadingLimitException -> {
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.books_downloading_limit_message)
                        .setNegativeButton(
                            activity.getString(R.string.btn_ok)
                        ) { dialog, _ -> dialog.dismiss() }
                        .show()

                    // Reported once for each time this error is shown.
                    PressReaderApp.getInstance().analyticsManager.onBookDownloadingLimitReached()
                }
                else -> Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The key is "book_id_" plus the cid, so cid 42 gives "book_id_42". A stored entry of
         * another type becomes null through as?.
         */
        fun findBookItem(book: Book): LibraryBookItem? = PressReaderApp.getInstance().subscriptionManager.findByKey("book_id_" + book.cid) as? LibraryBookItem

        /**
         * A null license leaves the item unchanged. Otherwise the item's publication URLs become
         * the license's single URL, the offline flag is set, and the license is stored last.
         */
        fun applyLicense(libraryBookItem: LibraryBookItem, license: BookLicense?, isOffline: Boolean) {
            license?.let {
                libraryBookItem.publicationUrls.clear()
                libraryBookItem.publicationUrls.add(it.getPublicationUrl())
                libraryBookItem.offline = isOffline
                // Clearing the flag before posting means each pending change posts a ChangeEvent
                // only once.
                if (libraryBookItem.changePending) {
                    libraryBookItem.changePending = false
                    EventBus.instance.post(LibraryEvents.ChangeEvent())
                }
                libraryBookItem.setInfo(it)
            }
        }
    }
}
