/*
 * Loads the newspaper catalog with at most one load running at a time, tracking progress in state.
 * loadNewspapers starts a load only from Idle and only when a current service exists, and moves
 * state to loading. A call made while loading only sets pendingReload. The outcome goes to
 * CatalogUpdateCallback or, on error, to CatalogErrorHandler2, and both receive completion. The
 * subscription is kept in disposables.
 */
package app.search

import app.core.Result
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.catalog.Issue

internal class NewspapersLoader {

    val disposables = lt.a_2()
    val lazyInstance = lazy { PressReaderApp.getInstance().libraryRepository }

    /**
     * Starts Idle, and only Idle lets a new load begin.
     */
    var state: Result<List<Issue>> = Result.Idle(false)
    var pendingReload: Boolean = false

    /** The catalog load state, as the load steps name [state]. */
    var catalogState: Result<List<Issue>>
        get() = state
        set(value) {
            state = value
        }

    /** A reload asked for while loading, as the load steps name [pendingReload]. */
    var reloadRequested: Boolean
        get() = pendingReload
        set(value) {
            pendingReload = value
        }

    /** The catalog store the newspapers are read from. */
    val catalogProvider
        get() = lazyInstance

    fun loadCatalog(completion: (Result<List<Issue>>) -> Unit) = loadNewspapers(completion)

    fun loadNewspapers(completion: (Result<List<Issue>>) -> Unit): Result<List<Issue>> {
        when (val currentState = state) {

            is Result.Loading -> {

                // A second request made during a load does not start another load. It is only
                // recorded in pendingReload.
                pendingReload = true
            }

            is Result.Idle -> {

                // With no current service nothing starts and state stays Idle.
                PressReaderApp.getInstance().serviceManager.currentService?.let { service ->
                    state = Result.loading(currentState)

                    // The same list is handed to both CatalogEmptyCheck and CatalogUpdateCallback.
                    val cids = ArrayList<Issue>()
                    val singleOrderedSingle =
                        wt.m_2(
                            wt.p_2(PublicationsCallable(service)),
                            CatalogEmptyCheck(
                                cids,
                                service,
                                this
                            )
                        )
                            .p(fu.a_2.b)
                            .j(kt.a_2.a())

                    // Both handlers receive completion, so the caller hears about success and
                    // failure through the same callback.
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
                    disposables.b(observer)
                }
            }

            else -> Unit
        }

        // Returns state as it stands when the call ends. The loaded data reaches the caller only
        // through completion.
        return state
    }
}
