package app.search

import app.core.Result
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.catalog.Issue

internal class NewspapersLoader {

    val disposables = lt.a_2()
    val lazyInstance = lazy { PressReaderApp.getInstance().libraryRepository }

    var state: Result<List<Issue>> = Result.Idle(false)
    var pendingReload: Boolean = false

    /**
     * Returns the state after any load has started. In states other than Loading or Idle it does
     * nothing.
     */
    fun loadNewspapers(completion: (Result<List<Issue>>) -> Unit): Result<List<Issue>> {
        when (val currentState = state) {

            is Result.Loading -> {

                // Nothing in this method clears pendingReload, and no second load is started.
                pendingReload = true
            }

            is Result.Idle -> {

                // With no current service, the state stays Idle and the completion is never
                // called.
                PressReaderApp.getInstance().serviceManager.currentService?.let { service ->
                    state = Result.loading(currentState)

                    // The same mutable list goes to both CatalogEmptyCheck and
                    // CatalogUpdateCallback.
                    val cids = mutableListOf<String>()
                    val singleOrderedSingle =
                        wt.m_2(
                            wt.p_2(PurchaseManager(service)),
                            CatalogEmptyCheck(
                                cids,
                                service,
                                this
                            )
                        )
                            .p(fu.a_2.b)
                            .j(kt.a_2.a())

                    val observer = qt.g_2(
                        CatalogUpdateCallback(
                            cids,
                            this@NewspapersLoader,
                            currentState,
                            completion
                        ),
                        CatalogErrorHandler2(this, completion)
                    )
                    singleOrderedSingle.d(observer)
                    // The observer is kept in disposables so this loader holds a handle to the
                    // running load.
                    disposables.b(observer)
                }
            }

            else -> Unit
        }

        return state
    }
}
